/*
 * Checks a start without update in country de and mode pro: the installed client gets its
 * arguments, the texts are German, the log of the DEPRO profile names the started class, and
 * Profile.txt maps DEPRO to the installation.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.nls.UpdaterNLS;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StartClientTest {

    @Test
    public void startsTheInstalledClientWithItsArgumentsInTheProfile() throws Exception {
        UpdaterRun.install();
        UpdaterRun.start("-c", "de", "-m", "pro", "-ud", UpdaterRun.install.getPath(), "a", "b");
        UpdaterRun.awaitEnd();

        // -ud and its path are dropped, while -c, -m and the trailing a b reach the client in
        // order.
        assertTrue(UpdaterRun.output(),
                UpdaterRun.output().contains("Stand-in client 8.1.0 started with: -c de -m pro a b\n"));
        assertEquals("Weiter", UpdaterNLS.getNLS("update.next"));
        File log = new File(UpdaterRun.profile("DEPRO"), "log/update.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("Start: standin.Client"));
        String map = new String(Files.readAllBytes(new File(UpdaterRun.home, "activetrader/Profile.txt").toPath()));
        assertTrue(map, map.contains("DEPRO     =" + UpdaterRun.install.getCanonicalPath()));
    }
}
