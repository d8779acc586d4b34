package com.melretix.module.updater.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.configuration.XmlHelper;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.w3c.dom.Element;

public class VersionCommandTest implements UpdaterConstants {

    static Element root(String xml) throws Exception {
        return XmlHelper.readFromStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    @Test
    public void theDescriptionOfThisOsReplacesTheGeneralOne() throws Exception {
        Version version = Version.getVersion(root("<version num='8.2.0' compatible='TRUE'>"
                + "<description os='" + OS_NAME_LOWER_CASE + "'>mine</description>"
                + "<description>general [b]one[/b]\n</description>"
                + "<description os='no-such-os'>other</description></version>"));
        assertEquals("8.2.0", version.getNum());
        assertEquals("mine", version.getDescription());
        assertTrue(version.isCompatible());

        version = Version.getVersion(root("<version num='8.2.0'><description>general [b]one[/b]\n</description>"
                + "<description os='no-such-os'>other</description></version>"));
        assertEquals("general <b>one</b>", version.getDescription());
        assertFalse(version.isCompatible());
    }

    @Test
    public void theCommandLeavesOutJarsOfAnotherOs() throws Exception {
        Command command = Command.getCommand(root("<version><command><classpath><jar>a.jar</jar>"
                + "<jar os='no-such-os'>b.jar</jar><jar os='" + OS_NAME.toUpperCase() + "'>c.jar</jar>"
                + "</classpath></command></version>"));
        assertEquals(Arrays.asList("a.jar", "c.jar"), command.getClassPath());
    }
}
