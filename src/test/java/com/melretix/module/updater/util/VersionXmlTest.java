/*
 * Parses small version XML strings with XmlHelper and checks how Version, Command and Resource
 * read them. The focus is how os and platform attributes are matched against this machine through
 * OS_NAME, OS_NAME_LOWER_CASE and OS_ARCH. The class implements UpdaterConstants so it can use
 * those names unqualified.
 */
package com.melretix.module.updater.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.configuration.XmlHelper;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;
import org.w3c.dom.Element;

public class VersionXmlTest implements UpdaterConstants {

    /**
     * Encodes the XML as UTF-8 and returns the root element, which is what each getVersion,
     * getCommand and getResources call takes.
     */
    static Element root(String xml) throws Exception {
        return XmlHelper.readFromStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    @Test
    public void theDescriptionOfThisOsReplacesTheGeneralOne() throws Exception {
        // The description for this OS is expected to win over the general one and over the one for
        // another OS. The compatible value "TRUE" in capitals is expected to read as true.
        Version version = Version.getVersion(root("<version num='8.2.0' compatible='TRUE'>"
                + "<description os='" + OS_NAME_LOWER_CASE + "'>mine</description>"
                + "<description>general [b]one[/b]\n</description>"
                + "<description os='no-such-os'>other</description></version>"));
        assertEquals("8.2.0", version.getNum());
        assertEquals("mine", version.getDescription());
        assertTrue(version.isCompatible());

        // With no description for this OS the general one is used: [b] markup becomes <b>, and the
        // trailing newline is dropped. A missing compatible attribute gives false.
        version = Version.getVersion(root("<version num='8.2.0'><description>general [b]one[/b]\n</description>"
                + "<description os='no-such-os'>other</description></version>"));
        assertEquals("general <b>one</b>", version.getDescription());
        assertFalse(version.isCompatible());
    }

    @Test
    public void theCommandLeavesOutJarsOfAnotherOs() throws Exception {
        // The os value here is OS_NAME upper-cased, so c.jar is only kept if the match ignores
        // case; b.jar, for another OS, is dropped.
        Command command = Command.getCommand(root("<version><command><classpath><jar>a.jar</jar>"
                + "<jar os='no-such-os'>b.jar</jar><jar os='" + OS_NAME.toUpperCase() + "'>c.jar</jar>"
                + "</classpath></command></version>"));
        assertEquals(Arrays.asList("a.jar", "c.jar"), command.getClassPath());
    }

    @Test
    public void resourcesWithTheirPatchesAndWithoutThoseOfAnotherOsOrPlatform() throws Exception {
        // Five resources, and three are expected back, keyed by href: w.dll is dropped for its os
        // and x.so for its platform.
        Hashtable<String, Resource> resources = Resource.getResources(root("<version><resources>"
                + "<resource href='client' name='a.jar' location='current/lib' crc='4294967295' size='10'>"
                + "<patch name='a.jar.patch' scrc='5' ssize='6' crc='7' size='8'/></resource>"
                + "<resource href='win' name='w.dll' location='current/lib' os='no-such-os'/>"
                + "<resource href='arch' name='x.so' location='current/lib' platform='no-such-arch'/>"
                + "<resource href='mine' name='m.so' location='current/lib' os='" + OS_NAME + "' platform='"
                + OS_ARCH + "'/>"
                + "<resource href='version' name='version.xml' location='current/config'/></resources></version>"));

        assertEquals(3, resources.size());
        Resource client = resources.get("client");
        assertEquals("current/lib/a.jar", client.getInstallPath());
        // 4294967295 is the largest unsigned 32-bit value, the top of a CRC32, so the CRC must be
        // held as a long.
        assertEquals(4294967295L, client.getCRC());
        assertEquals(10, client.getSize());
        assertFalse(client.isOsDepended());
        Patch patch = client.getPatches().get(0);
        // The patch is expected to take its resource's location. scrc and ssize are read as the
        // old jar's CRC and size, crc and size as the patch's own.
        assertEquals("current/lib/a.jar.patch", patch.getLocation() + "/" + patch.getPatchName());
        assertEquals(5, patch.getOldJarCRC());
        assertEquals(6, patch.getOldJarSize());
        assertEquals(7, patch.getCRC());
        assertEquals(8, patch.getSize());
        assertTrue(resources.get("mine").isOsDepended());
        assertTrue(resources.get("mine").isPlatformDepended());
        // A resource without a size attribute is expected to report -1, the size ValidityTest
        // treats as unknown.
        assertEquals(-1, resources.get("version").getSize());
    }
}
