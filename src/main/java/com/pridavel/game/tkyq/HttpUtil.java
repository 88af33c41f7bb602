/*
 * Sends one blocking form POST and reads the whole reply into a string. The body is built from the
 * map as key=value pairs joined by '&', with each part URL-encoded, and it is written before the
 * response code is read. Any exception, including a connect or read taking longer than 10 seconds,
 * is logged and returned as null, and the connection is disconnected in every case.
 */
package com.pridavel.game.tkyq;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Posts the params form-encoded in UTF-8 and returns the response body, or null when the post
     * fails. Must not run on the main thread.
     */
    public static String post(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            // Example: {a: "x y", b: null} gives a=x+y&b=. Pair order follows the map's iteration
            // order.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Codes of 400 and above read the error stream, so a server error body comes back as a
            // string, not null. A null error stream gives an empty string.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                response.write(buffer, 0, n);
            }
            return response.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "post " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
