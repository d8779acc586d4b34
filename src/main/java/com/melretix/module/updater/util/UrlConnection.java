package com.melretix.module.updater.util;

import com.melretix.module.updater.data.communication.CommunicationTools;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * 
 * This class is used to create URLConnection objects and to initialize them
 * 
 */
public final class UrlConnection {

    private UrlConnection() {
    }

    /**
     * 
     * Method to create and initialize the urlConnection
     * 
     * @param url
     *            name of the url (http://updates.example/update.xml or
     *            file:///updater.xml)
     * @return the url connection, or null if it could not be created
     */
    public static URLConnection createURLConnection(final String url) {
        URLConnection con = null;
        try {
            // two cases for url:
            // 1) "file:" e.g. "file:///usr/updater/update.xml" or "file:/usr/updater/update.xml" [debug]
            // 2) http e.g. http://updates.example:8888 [production]
            if (url.startsWith("file:")) {
                con = new File(url.substring(5).replaceFirst("^//", "")).toURI().toURL().openConnection();
            } else {
                final URL urlObj = new URL(url);
                con = urlObj.openConnection();
                UrlConnection.addToRequestProperty(con, "pragma", "no-cache");
                if (con instanceof HttpsURLConnection) {
                    final HttpsURLConnection sslCon = (HttpsURLConnection) con;
                    sslCon.setHostnameVerifier(CommunicationTools.getHostnameVerifier());
                }
            }
        } catch (Exception exc) {
            con = null;
        }
        return con;
    }

    /**
     * 
     * method to add a key value pair to the request of the url connections
     * 
     * @param urlCon
     *            the url connection
     * @param key
     *            the key for the request parameter
     * @param value
     *            the value for the request parameter
     */
    public static void addToRequestProperty(final URLConnection urlCon, final String key, final String value) {
        final String oldVal = urlCon.getRequestProperty(key);
        String valToSet;
        if (oldVal != null && oldVal.trim().length() != 0) {
            valToSet = oldVal + "," + value;
        } else {
            valToSet = value;
        }
        urlCon.setRequestProperty(key, valToSet);
    }
}
