package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class AdminModeTest {

    @Test
    public void installsWithoutAskingAndStartsNothing() throws Exception {
        UpdaterRun.install();
        UpdaterRun.start("-uu", UpdaterRun.site("8.2.0"), "-c", "en", "-ua", "x");
        UpdaterRun.awaitEnd();

        assertFalse(UpdaterRun.output(), UpdaterRun.output().contains("Stand-in client"));
        assertArrayEquals(UpdaterRun.bytes(new File(UpdaterRun.root, "site"), "current/lib/activetrader.jar"),
                UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
    }
}
