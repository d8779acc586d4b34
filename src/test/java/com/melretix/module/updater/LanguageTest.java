/*
 * Checks that country de with language de_EN gives English texts and the EN profile, and that the
 * installed client still gets both options unchanged.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.nls.UpdaterNLS;

import org.junit.Test;

public class LanguageTest {

    @Test
    public void theLanguagePropertyWinsOverTheCountry() throws Exception {
        UpdaterRun.install();
        UpdaterRun.start("-c", "de", "-language", "de_EN");
        UpdaterRun.awaitEnd();

        assertEquals("Next", UpdaterNLS.getNLS("update.next"));
        // The profile is named after the language part EN, not after the country de.
        assertTrue(UpdaterRun.profile("EN").isDirectory());
        assertTrue(UpdaterRun.output().contains("Stand-in client 8.1.0 started with: -c de -language de_EN"));
    }
}
