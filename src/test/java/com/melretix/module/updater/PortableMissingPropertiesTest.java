/*
 * Checks that in portable mode a -propertyfile path that does not exist stops the updater: it
 * shows a "Portable mode" error, and after OK it ends without starting the client.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertFalse;

import java.awt.Window;

import org.junit.Test;

public class PortableMissingPropertiesTest {

    @Test
    public void aMissingPropertiesFileEndsTheUpdater() throws Exception {
        UpdaterRun.install("javaws.ApplicationType=portable");
        UpdaterRun.start("-c", "en", "-propertyfile", "conf/missing.properties");

        Window error = UpdaterRun.window("Portable mode");
        UpdaterRun.click(error, "OK");
        UpdaterRun.awaitEnd();
        assertFalse(UpdaterRun.output().contains("Stand-in client"));
    }
}
