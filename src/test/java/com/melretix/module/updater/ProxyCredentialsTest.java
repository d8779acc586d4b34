/*
 * Drives a proxy login end to end. The proxy demands one login while proxy.xml holds another, so
 * the first request is refused and the updater asks for credentials. The test cancels once,
 * retries with Next, then enters the right user and password. It checks that the proxy saw both
 * logins and that proxy.xml stores the user with an enc: prefix and the password not in plain
 * text. It also checks that a fresh load of the reading code gets both values back.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.jubula.ITestNamesForUpdater;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

public class ProxyCredentialsTest {

    /**
     * @return user and password as a new start of the updater reads them from proxy.xml
     */
    private static String readBack() throws Exception {
        // A new class loader over target/classes, with the platform loader as parent, defines
        // CommunicationTools apart from the test's own copy, so none of its static state from the
        // run is reused and it must read proxy.xml again, as a new updater start would.
        URLClassLoader loader = new URLClassLoader(new URL[] { new File("target/classes").toURI().toURL() },
                ClassLoader.getPlatformClassLoader());
        Class<?> tools = Class.forName("com.melretix.module.updater.data.communication.CommunicationTools", true,
                loader);
        return tools.getMethod("getProxyUser").invoke(null) + ":" + tools.getMethod("getProxyPass").invoke(null);
    }

    @Test
    public void credentialsAreAskedUsedStoredAndReadBack() throws Exception {
        UpdaterRun.install();
        UpdaterRun.site("8.2.0");
        TestProxy proxy = new TestProxy(new File(UpdaterRun.root, "site"), "alice:s3 cret");
        File proxyXml = new File(UpdaterRun.home, ".activetrader/proxy.xml");
        proxyXml.getParentFile().mkdirs();
        Files.write(proxyXml.toPath(), ("<config><user_common><communication><proxy><use>true</use>"
                + "<host>127.0.0.1</host><port>" + proxy.getPort() + "</port><user>bob</user><pass>old</pass>"
                + "</proxy></communication></user_common></config>").getBytes());
        // The proxy answers by path only, so this url is served through it from site/update.xml.
        String url = "http://" + InetAddress.getLocalHost().getHostName() + ":1/update.xml";
        UpdaterRun.start("-uu", url, "-c", "en", "-ua", "x");

        String title = UpdaterNLS.getNLS("proxy.title");
        UpdaterRun.click(UpdaterRun.window(title), UpdaterNLS.getNLS("GLOBAL.CANCEL"));
        UpdaterRun.click(UpdaterRun.window("Update"), ITestNamesForUpdater.UPDATE_NEXT);
        // component() matches the exact class, so JTextField finds the user field and not the
        // JPasswordField, which is a subclass of it.
        UpdaterRun.type(UpdaterRun.window(title), JTextField.class, "alice");
        UpdaterRun.type(UpdaterRun.window(title), JPasswordField.class, "s3 cret");
        UpdaterRun.click(UpdaterRun.window(title), UpdaterNLS.getNLS("GLOBAL.OK"));
        UpdaterRun.awaitEnd();

        assertTrue(proxy.requests.toString(), proxy.requests.contains("GET " + url + " bob:old"));
        assertTrue(proxy.requests.toString(), proxy.requests.contains("GET " + url + " alice:s3 cret"));
        String saved = new String(Files.readAllBytes(proxyXml.toPath()));
        assertTrue(saved, saved.contains("<user>enc:"));
        assertFalse(saved, saved.contains("s3 cret"));
        assertEquals("alice:s3 cret", readBack());

        // A user without the enc: prefix must be read as it stands, next to the stored password.
        Files.write(proxyXml.toPath(), saved.replaceAll("<user>[^<]*</user>", "<user>carol</user>").getBytes());
        assertEquals("carol:s3 cret", readBack());
    }
}
