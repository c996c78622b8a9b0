/*
 * The task skips a sample without any report when gravity or magnetic readings are still missing,
 * or when getRotationMatrix returns false, so processSamples only ever sees a filled matrix.
 */
package com.welnerio.others;

import android.hardware.SensorManager;

import java.util.TimerTask;

/**
 * 每次采样: 由重力与电磁场读数求旋转矩阵, 交给 processSamples
 */
final class SampleTask extends TimerTask {
    private final MotionSensorCollector collector;

    SampleTask(MotionSensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        // Nine floats make getRotationMatrix fill a 3×3 row-major matrix.
        float[] r = new float[9];
        if (collector.gravityValues != null && collector.magneticValues != null
                && SensorManager.getRotationMatrix(r, null, collector.gravityValues, collector.magneticValues)) {
            collector.processSamples(r);
        }
    }
}
