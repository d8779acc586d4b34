/*
 * Checks how ProfileMap names profiles per installation directory for country de and mode pro.
 */
package com.melretix.module.updater.data.configuration.athomedir;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ProfileMapTest {

    /**
     * Each call builds a new map on the same file, so a name carries over only through saveEntries
     * and the next read.
     */
    private static String profile(String file, String dir) throws Exception {
        ProfileMap map = new ProfileMap(file, dir);
        map.initProfile("de", "pro");
        map.saveEntries();
        return map.getProfileName();
    }

    @Test
    public void aDirKeepsItsProfileAndAnotherDirGetsTheNextNumber() throws Exception {
        String file = new File(Files.createTempDirectory("profile").toFile(), "Profile.txt").getPath();
        assertEquals("DEPRO", profile(file, "/opt/one"));
        assertEquals("DEPRO", profile(file, "/opt/one"));
        // The first dir keeps DEPRO and each new dir gets the next number, so two becomes DEPRO-1,
        // three DEPRO-2, and two later finds DEPRO-1 again.
        assertEquals("DEPRO-1", profile(file, "/opt/two"));
        assertEquals("DEPRO-2", profile(file, "/opt/three"));
        assertEquals("DEPRO-1", profile(file, "/opt/two"));
    }

    @Test
    public void aDirWithUmlautsKeepsItsProfile() throws Exception {
        String file = new File(Files.createTempDirectory("profile").toFile(), "Profile.txt").getPath();
        // A path with an umlaut must survive being written to the file and read back.
        assertEquals("DEPRO", profile(file, "/opt/M\u00fcller"));
        assertEquals("DEPRO", profile(file, "/opt/M\u00fcller"));
    }
}
