/*
 * Checks the order LengthComparator puts install paths in, and how UpdaterUtils.convertString
 * replaces {name} placeholders with system properties.
 */
package com.melretix.module.updater.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pathsSortSegmentBySegmentWithADirectoryAfterItsFiles() {
        List<String> paths = Arrays.asList("current/lib/b.jar", "current/lib", "current/config/version.xml",
                "current/lib/a.jar");
        // current/lib is shorter but is expected after the jars below it, and current/config sorts
        // before current/lib.
        paths.sort(new LengthComparator());
        assertEquals(Arrays.asList("current/config/version.xml", "current/lib/a.jar", "current/lib/b.jar",
                "current/lib"), paths);
    }

    @Test
    public void convertStringReplacesSystemProperties() {
        assertEquals(System.getProperty("user.home") + "/x", UpdaterUtils.convertString("{user.home}/x"));
        // An unknown property is expected to vanish, and an unclosed brace is expected to stay as
        // written.
        assertEquals("/a/b", UpdaterUtils.convertString("/a{no.such.property}/b"));
        assertEquals("{open", UpdaterUtils.convertString("{open"));
    }
}
