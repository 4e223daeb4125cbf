/*
 * Posts a map as a URL-encoded form body and treats any 4xx or 5xx status as an IOException.
 */
package com.obdavik.tech.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends form posts to the application's web services.
 */
public class HttpServices {
    private static final int s_timeout = 15000;

    public static void post(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Null values are sent as empty: {name: "a b", id: null} gives name=a+b&id=, in the
            // map's iteration order.
            String value = (param.getValue() == null) ? "" : param.getValue();
            body.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            body.append('=');
            body.append(URLEncoder.encode(value, "UTF-8"));
        }
        byte[] data = body.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(s_timeout);
            connection.setReadTimeout(s_timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Sets the exact byte count, so the body is streamed with a Content-Length instead of
            // being buffered.
            connection.setFixedLengthStreamingMode(data.length);

            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }

            // Only the status is read, not the body. The network I/O here blocks, so the call
            // belongs off the main thread.
            int responseCode = connection.getResponseCode();
            if (responseCode >= 400) {
                throw new IOException("HTTP " + responseCode + " from " + url);
            }
        } finally {
            // Runs on both success and failure, freeing the connection.
            connection.disconnect();
        }
    }
}
