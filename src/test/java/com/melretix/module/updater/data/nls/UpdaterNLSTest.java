/*
 * Checks UpdaterNLS with English texts plus the nls/test source: argument formatting, missing
 * keys, choosing parts and checkNLS.
 */
package com.melretix.module.updater.data.nls;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class UpdaterNLSTest {

    @BeforeClass
    public static void addTestTexts() {
        UpdaterNLS.setLocale(Locale.ENGLISH);
        UpdaterNLS.addPropertySource("nls/test", null);
    }

    @Test
    public void formatsArgumentsAndKeepsQuotes() {
        assertEquals("It's 5", UpdaterNLS.getNLS("test.quote", 5));
        // A missing key comes back as itself.
        assertEquals("no.such.key", UpdaterNLS.getNLS("no.such.key"));
    }

    @Test
    public void choosesThePartOfTheIndex() {
        // The text has three parts split by |; index 1 picks the second, and index 3, past the
        // last part, returns the whole text.
        assertEquals("two 2", UpdaterNLS.getNLS("test.choice", 2, 1));
        assertEquals("one 2|two 2|three", UpdaterNLS.getNLS("test.choice", 2, 3));
    }

    @Test
    public void checkNLSResolvesArgumentsAndTokens() {
        // With two keys joined by |, the text of the second key becomes the argument of the first.
        assertEquals("It's OK", UpdaterNLS.checkNLS("test.quote|GLOBAL.OK"));
        assertEquals("Press OK or {%x}", UpdaterNLS.checkNLS("test", "token"));
        assertEquals("no key.", UpdaterNLS.checkNLS("no key."));
    }
}
