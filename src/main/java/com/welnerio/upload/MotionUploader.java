/*
 * Turns a MotionExtractEntry into JSON with snake_case keys and posts it to /motion in the
 * background. If building the JSON throws, the error is only logged and the listener is not
 * called.
 */
package com.welnerio.upload;

import com.welnerio.Entry.MotionExtractEntry;
import com.welnerio.callback.ResponseListener;
import com.welnerio.others.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MotionUploader {
    /**
     * 上传运动统计至 /motion
     */
    public static void upload(MotionExtractEntry motionExtract, ResponseListener listener) {
        try {
            JSONObject body = new JSONObject()
                    .put("driver_id", motionExtract.getDriverId())
                    .put("trip_id", motionExtract.getTripId())
                    .put("timestamp", motionExtract.getTimestamp())
                    .put("motion_extract", motionExtract.getMotionExtract());
            // Returns at once; the listener may be null.
            AppUtils.post("/motion", body, listener);
        } catch (JSONException e) {
            AppUtils.log("json异常:" + e.getMessage());
        }
    }
}
