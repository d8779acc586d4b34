/*
 * Stand-in installation and update server for the updater (not the real client
 * application, nor the real update site). Run with the JDK:
 *
 *   java stubs/StandIn.java install DIR [VERSION]
 *       lays out an installation of the stand-in client (default 8.1.0) in DIR
 *   java stubs/StandIn.java site DIR VERSION [FROM] [incompatible] [damaged] [patch] [broken-patch]
 *       lays out an update site of VERSION in DIR for an installation of FROM
 *       (default 8.1.0): DIR/update.xml and the files below it
 *
 * Jars are written entry by entry with a fixed time, so the same version gives
 * the same bytes; CRCs and sizes in the XML files are those of the written files.
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.tools.ToolProvider;

/**
 * Both modes build jars in memory with zip, save them with write, and describe each one in a
 * resource element that takes its CRC and size from those same bytes; versionXml then wraps these
 * elements. The site mode also builds the old client to get the patch's scrc and ssize; a patch
 * holds only the entries whose bytes differ from the old jar. The XML lists a Windows DLL resource
 * with fixed crc 1 and size 1, and a w.jar classpath entry, but neither file is written. Client
 * compiles standin/Client.java on each call, found through jdk.launcher.sourcefile, which the JDK
 * sets only when a source file is launched directly.
 */
public class StandIn {
    static final String CLIENT_JAR = "activetrader.jar";
    static final String LIB = "current/lib";
    static final String[] IMAGE_JARS = { "de.pro", "de", "en.pro", "en" };
    static final long TIME = 1767225600000L; // 2026-01-01

    public static void main(String[] args) throws Exception {
        List<String> opts = Arrays.asList(args);
        Path dir = Paths.get(args[1]).toAbsolutePath();
        if (args[0].equals("install")) {
            String version = args.length > 2 ? args[2] : "8.1.0";
            StringBuilder res = new StringBuilder();
            res.append(resource("client", LIB, CLIENT_JAR, write(dir, LIB, CLIENT_JAR, zip(client(version))), ""));
            for (String images : IMAGE_JARS) {
                String name = "com.melretix.lib.legacy.ATClientCore." + images + ".jar";
                res.append(resource("images." + images, LIB, name, write(dir, LIB, name, zip(images(images))), ""));
            }
            write(dir, "current/config", "version.xml", versionXml(version, true, res).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            String version = args[2];
            String from = args.length > 3 && Character.isDigit(args[3].charAt(0)) ? args[3] : "8.1.0";
            Map<String, byte[]> oldEntries = client(from);
            Map<String, byte[]> newEntries = client(version);
            byte[] oldJar = zip(oldEntries);
            byte[] newJar = zip(newEntries);
            write(dir, LIB, CLIENT_JAR, newJar);
            String patch = "";
            if (opts.contains("patch") || opts.contains("broken-patch")) {
                Map<String, byte[]> changed = new LinkedHashMap<>();
                for (Map.Entry<String, byte[]> e : newEntries.entrySet()) {
                    if (!Arrays.equals(e.getValue(), oldEntries.get(e.getKey()))) {
                        changed.put(e.getKey(), e.getValue());
                    }
                }
                byte[] patchBytes = opts.contains("broken-patch") ? "not a jar".getBytes() : zip(changed);
                write(dir, LIB, CLIENT_JAR + ".patch", patchBytes);
                patch = "\n      <patch name=\"" + CLIENT_JAR + ".patch\" scrc=\"" + crc(oldJar) + "\" ssize=\"" + oldJar.length
                        + "\" crc=\"" + crc(patchBytes) + "\" size=\"" + patchBytes.length + "\"/>\n    ";
            }
            String client = resource("client", LIB, CLIENT_JAR, newJar, patch);
            if (opts.contains("damaged")) {
                client = client.replace("crc=\"" + crc(newJar) + "\"", "crc=\"" + (crc(newJar) + 1) + "\"");
            }
            StringBuilder res = new StringBuilder(client);
            res.append("    <resource href=\"win\" name=\"Vista64.dll\" location=\"" + LIB
                    + "\" os=\"windows\" platform=\"amd64\" crc=\"1\" size=\"1\"/>\n");
            res.append("    <resource href=\"version\" name=\"version.xml\" location=\"current/config\" crc=\"0\" size=\"-1\"/>\n");
            String xml = versionXml(version, !opts.contains("incompatible"), res);
            write(dir, "", "update.xml", xml.getBytes(StandardCharsets.ISO_8859_1));
            write(dir, "current/config", "version.xml", xml.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** The entries of the stand-in client jar of a version. */
    static Map<String, byte[]> client(String version) throws IOException {
        Path classes = Files.createTempDirectory("standin");
        Path source = Paths.get(System.getProperty("jdk.launcher.sourcefile")).resolveSibling("standin/Client.java");
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-d", classes.toString(),
                source.toString());
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("META-INF/MANIFEST.MF", ("Manifest-Version: 1.0\r\nMain-Class: standin.Client\r\n"
                + "Implementation-Version: " + version + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        entries.put("standin/Client.class", Files.readAllBytes(classes.resolve("standin/Client.class")));
        entries.put("standin/build.txt", ("build " + version + "\n").getBytes(StandardCharsets.UTF_8));
        if (!version.equals("8.1.0")) {
            entries.put("standin/news.txt", ("new in " + version + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return entries;
    }

    /** The entries of an image jar, e.g. "de.pro". */
    static Map<String, byte[]> images(String langMod) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("images/" + langMod.replace('.', '/') + "/SmallLogo.png", png.toByteArray());
        return entries;
    }

    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(TIME);
                out.putNextEntry(entry);
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static byte[] write(Path dir, String location, String name, byte[] data) throws IOException {
        Path file = dir.resolve(location).resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, data);
        return data;
    }

    static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    static String resource(String href, String location, String name, byte[] data, String patch) {
        return "    <resource href=\"" + href + "\" name=\"" + name + "\" location=\"" + location + "\" crc=\""
                + crc(data) + "\" size=\"" + data.length + "\" type=\"jar\">" + patch + "</resource>\n";
    }

    static String versionXml(String version, boolean compatible, CharSequence resources) {
        return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
                + "<version num=\"" + version + "\" compatible=\"" + compatible + "\">\n"
                + "  <description>Stand-in client " + version + ": a [b]new[/b] build.</description>\n"
                + "  <description os=\"windows\">Stand-in client " + version + " for Windows.</description>\n"
                + "  <resources>\n" + resources + "  </resources>\n"
                + "  <command>\n    <classpath>\n      <jar>" + LIB + "/" + CLIENT_JAR + "</jar>\n"
                + "      <jar os=\"windows\">" + LIB + "/w.jar</jar>\n    </classpath>\n  </command>\n"
                + "</version>\n";
    }
}
