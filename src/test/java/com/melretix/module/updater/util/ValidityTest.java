/*
 * Checks UpdaterUtils.checkValidityByPath against the CRC and size recorded in a Resource. The
 * resource helper fixes the location and sets both values, so each call tests one combination.
 */
package com.melretix.module.updater.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.CRC32;

import org.junit.Test;

public class ValidityTest {

    private static Resource resource(String name, long crc, long size) {
        Resource resource = new Resource("current/lib", name);
        resource.setCRC(crc);
        resource.setSize(size);
        return resource;
    }

    @Test
    public void aFileIsValidWhenSizeAndCrcMatch() throws Exception {
        File file = File.createTempFile("valid", ".jar");
        Files.write(file.toPath(), "content".getBytes());
        CRC32 crc = new CRC32();
        crc.update("content".getBytes());

        // 7 is the byte length of "content", so both size and CRC match here; the next two lines
        // change one of them by one and expect a failure.
        assertTrue(UpdaterUtils.checkValidityByPath(resource("a.jar", crc.getValue(), 7), file.getPath()));
        assertFalse(UpdaterUtils.checkValidityByPath(resource("a.jar", crc.getValue(), 8), file.getPath()));
        assertFalse(UpdaterUtils.checkValidityByPath(resource("a.jar", crc.getValue() + 1, 7), file.getPath()));
        // With size -1 and CRC 0 the check is expected to pass on the file's existence alone; the
        // missing path still fails.
        assertTrue("unknown size", UpdaterUtils.checkValidityByPath(resource("a.jar", 0, -1), file.getPath()));
        assertFalse(UpdaterUtils.checkValidityByPath(resource("a.jar", 0, -1), file.getPath() + ".missing"));
    }

    @Test
    public void versionXmlIsValidWhenPresent() throws Exception {
        File file = File.createTempFile("version", ".xml");
        Files.write(file.toPath(), "<version/>".getBytes());

        // For version.xml, CRC 1 and size 99 match nothing, yet the check is expected to pass just
        // because the file exists.
        assertTrue(UpdaterUtils.checkValidityByPath(resource("version.xml", 1, 99), file.getPath()));
        assertFalse(UpdaterUtils.checkValidityByPath(resource("version.xml", 1, 99), file.getPath() + ".missing"));
    }
}
