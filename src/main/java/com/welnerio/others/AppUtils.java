/*
 * Holds SDK-wide static state (application context, server base URL, driver id) and helpers for
 * logging, cancelling timers and fire-and-forget JSON POSTs. SetUp.setUp fills in context and
 * driverId for later calls to read; the tests point serverUrl at a local server.
 */
package com.welnerio.others;

import android.content.Context;
import android.util.Log;

import com.welnerio.callback.ResponseListener;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Timer;

public final class AppUtils {
    public static Context context;
    /** 服务器地址 */
    public static String serverUrl = "http://localhost:8080";
    static String driverId;

    public static String getDriverId() {
        return driverId;
    }

    public static void log(String msg) {
        Log.d("welnerio", msg);
    }

    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 在后台线程把 body 以 JSON POST 至 serverUrl + path; listener 可为 null
     */
    public static void post(final String path, final JSONObject body, final ResponseListener listener) {
        // Each call starts its own thread and returns at once, so the listener runs on that thread
        // rather than the caller's.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                connection.setDoOutput(true);//POST
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                // Reading the response sends the request and blocks for the reply; an HTTP error
                // status makes getInputStream throw IOException, which leads to onFail.
                String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (listener != null) {
                    listener.onSuccess(reply);
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFail(e.getMessage());
                }
            }
        }).start();
    }
}
