/*
 * Handles a setup reply. On result code 10000 it saves the returned applicationId and checks the
 * device sensors, and it reports success only when all four types exist. Otherwise it passes the
 * reply's reason, a JSON error or the request failure to the CallBack as onFail.
 */
package com.welnerio.others;

import com.welnerio.callback.CallBack;
import com.welnerio.callback.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler implements ResponseListener {

    private final CallBack callback;
    ResponseHandler(CallBack callback) {
        this.callback=callback;
    }
    /**
     * 请求成功
     * */
    @Override
    public final void onSuccess(Object object) {
        try {
            JSONObject reponse = new JSONObject(object.toString());
            // A missing result_code, result, applicationId or reason key throws JSONException and
            // ends in the json error below.
            String resultCode = reponse.getString("result_code");
            if ("10000".equals(resultCode)) {
                AppIdStore.saveApplicationId(reponse.getJSONObject("result").getString("applicationId"));//保存applicationId
                OKSetUpResult okSetUpResult = new OKSetUpResult();
                okSetUpResult.setDriver_id(AppUtils.getDriverId());
                // The constructor checks the sensors at once; a shortage answers onFail instead.
                MotionSensorCollector collector = new MotionSensorCollector(AppUtils.context, AppUtils.getDriverId(), new NullCheckCallBack(this,callback));
                // The applicationId is already saved at this point, so it stays stored even when
                // the sensor check fails.
                if (collector.sensorCount == 4) {
                    callback.onSuccess(okSetUpResult);
                }
            } else {
                callback.onFail(reponse.getString("reason"));
            }
        } catch (JSONException e) {
            callback.onFail("json异常");
        }
    }

    /**
     * 请求失败
     * */
    @Override
    public final void onFail(String msg) {
        callback.onFail(msg);
    }
}
