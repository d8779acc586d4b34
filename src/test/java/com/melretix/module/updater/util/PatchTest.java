/*
 * Builds an old jar and a patch jar in a temporary home directory, applies the patch and checks
 * the patched jar's entries in order. The home directory is set before getFullWritingPath is
 * called, because the patch file is written to that path for apply to find.
 */
package com.melretix.module.updater.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class PatchTest {

    /**
     * Writes a zip from alternating entry names and contents, so it needs an even count of
     * arguments. Parent directories are created first because the patch path is nested below the
     * root.
     */
    private static void jar(String path, String... namesAndContents) throws Exception {
        new File(path).getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path));
        for (int i = 0; i < namesAndContents.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndContents[i]));
            out.write(namesAndContents[i + 1].getBytes());
            out.closeEntry();
        }
        out.close();
    }

    @Test
    public void applyReplacesAndAddsEntriesInTheInstalledOrder() throws Exception {
        File root = Files.createTempDirectory("patch").toFile();
        ATHomeDirHelper.setATHomeDirParams("en", null, root + "/");
        Patch patch = new Patch();
        patch.setLocation("current/lib");
        patch.setPatchName("a.jar.patch");
        // The old jar holds one and two; the patch replaces two and adds three.
        jar(root + "/a.jar", "one", "old one", "two", "old two");
        jar(patch.getFullWritingPath(), "three", "new three", "two", "new two");

        patch.apply(root + "/a.jar", root + "/patched/a.jar");

        ZipFile patched = new ZipFile(root + "/patched/a.jar");
        List<String> entries = new ArrayList<String>();
        for (ZipEntry entry : Collections.list(patched.entries())) {
            entries.add(entry.getName() + "=" + new String(patched.getInputStream(entry).readAllBytes()));
        }
        patched.close();
        // The old jar's entries are expected first, in their order, with two taken from the patch;
        // the entry found only in the patch comes last.
        assertEquals("[one=old one, two=new two, three=new three]", entries.toString());
    }
}
