/*
 * Turns the sensor check's DataListener into a CallBack: a null value, meaning too few sensors,
 * becomes onFail with a fixed message, and any other value is ignored.
 */
package com.welnerio.others;

import com.welnerio.callback.CallBack;
import com.welnerio.callback.DataListener;

final class NullCheckCallBack implements DataListener {

    private final CallBack callback;
    NullCheckCallBack(ResponseHandler responseHandler,CallBack callback) {
        this.callback=callback;
    }

    /**
     * 传感器不满足条件处理
     */
    @Override
    public final void onData(Object object) {
        if (object == null) {
            callback.onFail("传感器不满足条件");
        }
    }
}
