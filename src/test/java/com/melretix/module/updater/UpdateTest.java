/*
 * Checks a full update to 8.2.0: after Next the step dialog reports it, and the 8.2.0 client
 * starts with its arguments. The installed jar must equal the site's, the old jar must be kept
 * under the backup folder of the EN profile, and the profile's version.xml must record 8.2.0.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.gui.Updater;
import com.melretix.module.updater.jubula.ITestNamesForUpdater;

import java.io.File;

import org.junit.Test;

public class UpdateTest {

    @Test
    public void installsTheUpdateWithABackupAndStartsTheNewClient() throws Exception {
        UpdaterRun.install();
        byte[] old = UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar");
        String url = UpdaterRun.site("8.2.0");
        UpdaterRun.start("-uu", url, "-c", "en", "a");

        UpdaterRun.click(UpdaterRun.window("Update"), ITestNamesForUpdater.UPDATE_NEXT);
        UpdaterRun.awaitEnd();

        assertEquals("The version 8.2.0 is loaded and installed.", UpdaterRun.paneText(Updater.parameters.getStepDialog()));
        // The newline after a shows the client got only -c en a, with -uu and its url consumed by
        // the updater.
        assertTrue(UpdaterRun.output(), UpdaterRun.output().contains("Stand-in client 8.2.0 started with: -c en a\n"));
        File site = new File(UpdaterRun.root, "site");
        assertArrayEquals(UpdaterRun.bytes(site, "current/lib/activetrader.jar"),
                UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
        // The backup mirrors the installed path below backup/.
        assertArrayEquals(old, UpdaterRun.bytes(UpdaterRun.profile("EN"), "backup/current/lib/activetrader.jar"));
        assertTrue(new String(UpdaterRun.bytes(UpdaterRun.profile("EN"), "config/version.xml")).contains("num=\"8.2.0\""));
    }
}
