/*
 * Runs an admin-mode update whose site offers a broken patch for the jar, and checks that the
 * whole file is loaded instead and that the site's jar ends up installed.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class BrokenPatchTest {

    @Test
    public void aBrokenPatchFallsBackToTheWholeFile() throws Exception {
        UpdaterRun.install();
        UpdaterRun.start("-uu", UpdaterRun.site("8.2.0", "broken-patch"), "-c", "en", "-ua", "x");
        UpdaterRun.awaitEnd();

        String log = new String(UpdaterRun.bytes(UpdaterRun.profile("EN"), "log/update.log"));
        // This text is logged by the catch block in patch, with the ZipException raised while
        // applying the broken patch.
        assertTrue(log, log.contains("activetrader.jar.patch cannot be used: java.util.zip.ZipException"));
        assertTrue(log, log.contains("current/lib/activetrader.jar: 1"));
        assertArrayEquals(UpdaterRun.bytes(new File(UpdaterRun.root, "site"), "current/lib/activetrader.jar"),
                UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
    }
}
