/*
 * Checks that Updater.install rolls back: a.jar replaces an installed file, b.jar is blocked by a
 * directory at its install path, and after the IOException a.jar must hold its old content again.
 */
package com.melretix.module.updater.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.melretix.module.updater.util.ATHomeDirHelper;
import com.melretix.module.updater.util.Resource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class InstallTest {

    /**
     * Writes the content at the resource's update path below current/lib, so install() has a
     * staged file to copy.
     */
    private static Resource staged(String name, String content) throws IOException {
        Resource resource = new Resource("current/lib", name);
        resource.setSize(-1);
        File file = new File(resource.getFullUpdatePath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return resource;
    }

    @Test
    public void aFailedCopyRestoresTheBackedUpFiles() throws Exception {
        File root = Files.createTempDirectory("install").toFile();
        // The home and work directories are set under a fresh temp root before any Resource path
        // is built.
        ATHomeDirHelper.setATHomeDirParams("en", null, root + "/home/");
        ATHomeDirHelper.setWorkDirectory(root + "/install");
        Resource first = staged("a.jar", "new");
        Resource second = staged("b.jar", "new");
        File installedFirst = new File(first.getFullLocationPath());
        installedFirst.getParentFile().mkdirs();
        Files.write(installedFirst.toPath(), "old".getBytes());
        // A directory where b.jar belongs makes the copy of b.jar fail.
        new File(second.getFullLocationPath()).mkdirs();

        try {
            Updater.install(Arrays.asList(first, second));
            fail("a directory cannot be overwritten");
        } catch (IOException expected) {
            assertArrayEquals("old".getBytes(), Files.readAllBytes(installedFirst.toPath()));
        }
    }
}
