package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.jubula.ITestNamesForUpdater;

import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;

public class ProxySettingsTest {

    @Test
    public void theProxySetInTheErrorDialogIsSavedAndUsed() throws Exception {
        UpdaterRun.install();
        UpdaterRun.site("8.2.0");
        TestProxy proxy = new TestProxy(new File(UpdaterRun.root, "site"), null);
        // Binding port 0 and closing the socket yields a local port with no listener, so the
        // direct connection fails and the updater shows its error dialog.
        ServerSocket unused = new ServerSocket(0);
        String host = InetAddress.getLocalHost().getHostName() + ":" + unused.getLocalPort();
        unused.close();
        UpdaterRun.start("-uu", "http://" + host + "/update.xml", "-c", "en", "-ua", "x");

        Window error = UpdaterRun.window("Update");
        UpdaterRun.click(error, UpdaterNLS.getNLS("proxy.throw.socks"));
        UpdaterRun.click(error, UpdaterNLS.getNLS("proxy.settings"));
        // The settings window is found by the name of its host field, not by its title.
        Window settings = UpdaterRun.windowWith(ITestNamesForUpdater.USE_PROXY_HOST);
        UpdaterRun.type(settings, ITestNamesForUpdater.USE_PROXY_HOST, "127.0.0.1");
        UpdaterRun.type(settings, ITestNamesForUpdater.USE_PROXY_PORT, String.valueOf(proxy.getPort()));
        UpdaterRun.click(settings, ITestNamesForUpdater.CLOSE_BUTTON);
        UpdaterRun.click(error, ITestNamesForUpdater.UPDATE_NEXT);
        UpdaterRun.awaitEnd();

        // Exactly these two requests reach the proxy, each with null because no
        // Proxy-Authorization header was sent; the failed direct attempt never passed through it.
        assertEquals(Arrays.asList("GET http://" + host + "/update.xml null",
                "GET http://" + host + "/current/lib/activetrader.jar null"), proxy.requests);
        assertArrayEquals(UpdaterRun.bytes(new File(UpdaterRun.root, "site"), "current/lib/activetrader.jar"),
                UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
        String saved = new String(UpdaterRun.bytes(UpdaterRun.home, ".activetrader/proxy.xml"));
        assertTrue(saved, saved.contains("<use>true</use>") && saved.contains("<socks>false</socks>")
                && saved.contains("<host>127.0.0.1</host>") && saved.contains("<port>" + proxy.getPort() + "</port>"));
    }
}
