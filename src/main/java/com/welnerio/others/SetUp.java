/*
 * Stores the application context and driver id in AppUtils before posting {"driver_id": …} to
 * /setup, so later SDK calls can read them; the outcome reaches the CallBack asynchronously.
 */
package com.welnerio.others;

import android.content.Context;

import com.welnerio.callback.CallBack;

import org.json.JSONObject;

import java.util.Collections;

/**
 * SDK入口: 向服务器注册司机
 */
public final class SetUp {
    public static void setUp(Context context, String driverId, CallBack callBack) {
        AppUtils.context = context.getApplicationContext();
        AppUtils.driverId = driverId;
        AppUtils.post("/setup", new JSONObject(Collections.singletonMap("driver_id", driverId)),
                new ResponseHandler(callBack));
    }
}
