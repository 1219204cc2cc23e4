/*
 * Reads a URL's whole body into memory with a blocking GET, so it has to run off the Android main
 * thread. A status other than 200 and any exception both yield null, so callers can't tell them
 * apart.
 */
package com.fendedex.model;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 1:HTTP下载
 */
final class HttpLoader {
    private HttpLoader() {
    }

    /**
     * The body of a GET, or null when it fails.
     */
    static byte[] loadBytes(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status but 200, including other 2xx codes, returns null before the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileArchiver.copy(in, out);
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            AppUtils.logger.warn("load {} failed: {}", url, e.toString());
            return null;
        } finally {
            // The finally block disconnects on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
