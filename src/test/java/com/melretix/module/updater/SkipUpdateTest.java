/*
 * Checks that choosing skip and then Next with an 8.2.0 site leaves the 8.1.0 installation
 * untouched: the question panel says so, the installed client starts, its jar is unchanged and the
 * EN profile has no backup folder.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.gui.components.UpdateQuestionPanel;
import com.melretix.module.updater.jubula.ITestNamesForUpdater;

import java.awt.Container;
import java.awt.Window;

import org.junit.Test;

public class SkipUpdateTest {

    @Test
    public void startsTheInstalledClientWithoutUpdate() throws Exception {
        UpdaterRun.install();
        byte[] old = UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar");
        UpdaterRun.start("-uu", UpdaterRun.site("8.2.0"), "-c", "en");

        Window question = UpdaterRun.window("Update");
        UpdaterRun.click(question, UpdaterNLS.getNLS("update.question.skip"));
        UpdaterRun.click(question, ITestNamesForUpdater.UPDATE_NEXT);
        UpdaterRun.awaitEnd();

        assertEquals("The installed version 8.1.0 is started unchanged.",
                UpdaterRun.paneText((Container) UpdaterRun.component(question, UpdateQuestionPanel.class)));
        // The newline right after en proves the client got only -c en, so -uu and the site url
        // were kept by the updater.
        assertTrue(UpdaterRun.output(), UpdaterRun.output().contains("Stand-in client 8.1.0 started with: -c en\n"));
        assertArrayEquals(old, UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
        // No backup is made when nothing is replaced.
        assertFalse(UpdaterRun.profile("EN").toPath().resolve("backup").toFile().exists());
    }
}
