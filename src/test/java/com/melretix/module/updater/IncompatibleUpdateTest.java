/*
 * Checks that an update site of version 9.0.0 laid out with the incompatible option cannot be
 * declined: the Update question shows its skip button disabled and its update button enabled, and
 * after Next the updater ends with the 9.0.0 client started.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.jubula.ITestNamesForUpdater;

import java.awt.Window;

import org.junit.Test;

public class IncompatibleUpdateTest {

    @Test
    public void anIncompatibleVersionCannotBeSkipped() throws Exception {
        UpdaterRun.install();
        UpdaterRun.start("-uu", UpdaterRun.site("9.0.0", "incompatible"), "-c", "en");

        Window question = UpdaterRun.window("Update");
        assertFalse(UpdaterRun.button(question, UpdaterNLS.getNLS("update.question.skip")).isEnabled());
        assertTrue(UpdaterRun.button(question, UpdaterNLS.getNLS("update.question.update")).isEnabled());
        UpdaterRun.click(question, ITestNamesForUpdater.UPDATE_NEXT);
        UpdaterRun.awaitEnd();
        assertTrue(UpdaterRun.output(), UpdaterRun.output().contains("Stand-in client 9.0.0 started"));
    }
}
