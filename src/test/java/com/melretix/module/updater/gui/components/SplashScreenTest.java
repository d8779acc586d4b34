/*
 * Checks that disposing the SplashScreen instance ends its animation threads within two seconds.
 */
package com.melretix.module.updater.gui.components;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SplashScreenTest {

    private static List<Thread> animators() {
        List<Thread> animators = new ArrayList<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads of SplashScreen's nested classes count, since their class names start with
            // the outer class name.
            if (thread.getClass().getName().startsWith(SplashScreen.class.getName())) {
                animators.add(thread);
            }
        }
        return animators;
    }

    @Test
    public void theSplashScreenAnimatesOnceAndEndsWhenDisposed() throws Exception {
        SplashScreen.getInstance().dispose();
        // Up to 20 waits of 100 ms, 2 seconds in all.
        for (int i = 0; i < 20 && !animators().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(new ArrayList<Thread>(), animators());
    }
}
