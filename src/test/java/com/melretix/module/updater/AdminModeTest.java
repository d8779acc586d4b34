/*
 * Runs the updater with -ua x, the flag checkWritable adds for the elevated run, against a site
 * offering 8.2.0. It checks that the new jar is installed, the client is never started and no new
 * non-daemon thread is left; the thread snapshot is taken before the start, so only this run's
 * threads count.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class AdminModeTest {

    @Test
    public void installsWithoutAskingAndStartsNothing() throws Exception {
        UpdaterRun.install();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        UpdaterRun.start("-uu", UpdaterRun.site("8.2.0"), "-c", "en", "-ua", "x");
        UpdaterRun.awaitEnd();

        assertFalse(UpdaterRun.output(), UpdaterRun.output().contains("Stand-in client"));
        assertArrayEquals(UpdaterRun.bytes(new File(UpdaterRun.root, "site"), "current/lib/activetrader.jar"),
                UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
        List<Thread> left = new ArrayList<Thread>();
        // Gives threads of the finished run up to 50 polls of 100 ms, about five seconds, to end
        // before they are reported as keeping the JVM alive.
        for (int i = 0; i < 50; i++) {
            left.clear();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!thread.isDaemon() && !before.contains(thread)) {
                    left.add(thread);
                }
            }
            if (left.isEmpty()) {
                break;
            }
            Thread.sleep(100);
        }
        assertTrue("threads that keep the JVM up: " + left, left.isEmpty());
    }
}
