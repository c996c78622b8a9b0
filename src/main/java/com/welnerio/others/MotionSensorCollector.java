/*
 * Collects accelerometer, magnetic field, gravity and gyroscope readings into one shared
 * MotionEntry and turns them into a motion count that is uploaded. The constructor checks that all
 * four sensor types exist and reports a shortage through the DataListener. start registers this
 * listener and schedules a SampleTask, and stop undoes both. onSensorChanged keeps the latest
 * values, while processSamples reads the latest acceleration, counts samples that pass the
 * thresholds and uploads the count after every 300 samples.
 */
package com.welnerio.others;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.welnerio.Entry.MotionEntry;
import com.welnerio.Entry.MotionExtractEntry;
import com.welnerio.callback.DataListener;
import com.welnerio.upload.MotionUploader;

import java.util.List;
import java.util.Timer;

public final class MotionSensorCollector implements SensorEventListener {
    private final SensorManager sensorManager;//传感器管理器
    /**
     * Each sensor event overwrites only its own fields here, and processSamples reads the
     * acceleration fields, so a sample uses whatever value arrived last.
     */
    MotionEntry motionEntry = new MotionEntry();//实例化传感器上传实体
    /**
     * Copies of the latest magnetic and gravity vectors, null until the first event of that type
     * arrives, so later events cannot change them.
     */
    float[] magneticValues;
    float[] gravityValues;
    final String driverId;
    final DataListener callback;//传感器不满足条件回调
    private Timer timer;//发布task的定时器
    /**
     * Counts the distinct types found among the four, from 0 to 4; ResponseHandler reads it to
     * decide success.
     */
    int sensorCount = 0;//标记传感器数量
    private int sampleCount = 0;//采样次数
    private int motionCount = 0;//超出阈值次数计量

    public MotionSensorCollector(Context context, String driverId, DataListener callBack) {
        this.driverId = driverId;
        motionEntry.setDriverId(driverId);
        this.callback = callBack;
        String strAcc = "", strMag = "", strGyr = "", strGro = "";//传感器不满足要求错误信息流
        //获取SensorManager 负责管理传感器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //获得手机支持的传感器列表
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // Each of the four types adds one however many sensors list it, so the check below needs
        // all four. The texts name the sensors that were found.
        for (Sensor sensor : sensors) {
            switch (sensor.getType()) {
                case Sensor.TYPE_MAGNETIC_FIELD:
                    if (strMag.isEmpty()) sensorCount++;
                    strMag += "电磁场传感器 ";
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    if (strGyr.isEmpty()) sensorCount++;
                    strGyr += "陀螺仪传感器 ";
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    if (strAcc.isEmpty()) sensorCount++;
                    strAcc += "加速度传感器 ";
                    break;
                case Sensor.TYPE_GRAVITY:
                    if (strGro.isEmpty()) sensorCount++;
                    strGro += "重力传感器 ";
                    break;
                default:
                    break;
            }
        }
        // The callback runs inside the constructor, before the caller holds the object.
        if (sensorCount < 4) {
            AppUtils.log("传感器不满足要求:" + strAcc + strMag + strGyr + strGro);
            callback.onData(null);
        }
    }

    /**
     * Uses the default sensor of each type at UI delay; the timer runs SampleTask at once and then
     * every 200 ms.
     */
    public final void start() {
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_UI);
        timer = new Timer();
        timer.scheduleAtFixedRate(new SampleTask(this), 0, 200);
    }

    /**
     * 分析样本
     */
    protected final void processSamples(float[] r) {
        motionEntry.setTimestamp(System.currentTimeMillis());
        // r is read as a 3x3 row-major matrix applied to the latest acceleration: t and s are the
        // first two components of the product and s1 is the third.
        double t = r[0] * motionEntry.getAccelerationX() + r[1] * motionEntry.getAccelerationY() + r[2] * motionEntry.getAccelerationZ();
        double s = r[3] * motionEntry.getAccelerationX() + r[4] * motionEntry.getAccelerationY() + r[5] * motionEntry.getAccelerationZ();
        double s1 = r[6] * motionEntry.getAccelerationX() + r[7] * motionEntry.getAccelerationY() + r[8] * motionEntry.getAccelerationZ();
        // A sample counts only when s1 leaves the 8.82 to 10.78 band and the first two components
        // exceed 0.98 together. With r as identity, (0, 0, 9.8) gives s1 9.8 and is skipped, while
        // (1.5, 0, 8.0) gives s1 8.0 and f 1.5, so it adds one.
        if ((s1 > 1.1 * 9.8 || s1 < 0.9 * 9.8)) {//1.1G//0.9G
            double f = Math.sqrt(t * t + s * s);
            if (f > 0.1 * 9.8) {//0.1G
                motionCount++;
            }
        }
        sampleCount++;
        //采样次数达到300次时，将数据结果加入到MotionExtract实体里面并重新计数.
        if (sampleCount == 300) {
            sampleCount = 0;
            // The record takes the timestamp of the 300th sample; motionCount is cleared only
            // after the upload, so each count covers exactly one block.
            MotionExtractEntry motionExtract = new MotionExtractEntry();
            motionExtract.setDriverId(motionEntry.getDriverId());
            motionExtract.setTimestamp(motionEntry.getTimestamp());
            motionExtract.setTripId(motionEntry.getTripId());
            motionExtract.setMotionExtract(motionCount);
            MotionUploader.upload(motionExtract, null);//更新至服务器
            motionCount = 0;
        }
    }

    public final void stop() {
        sensorManager.unregisterListener(this);
        AppUtils.cancelTimer(timer);
    }



    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Each event writes only its own type's three axes, so values in motionEntry may come from
     * different moments.
     */
    public final void onSensorChanged(SensorEvent event) {
        //如果是陀螺仪，就进行如下判断并获取值
        if (Sensor.TYPE_GYROSCOPE == event.sensor.getType()) {
            motionEntry.setGyroscopeX(event.values[0]);
            motionEntry.setGyroscopeY(event.values[1]);
            motionEntry.setGyroscopeZ(event.values[2]);
        } else if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            // values[0]:x轴方向的重力加速度，向右为正
            // values[1]：y轴方向的重力加速度，向前为正
            // values[2]：z轴方向的重力加速度，向上为正
            //如果是加速度，就进行如下判断并获取值
            motionEntry.setAccelerationX(event.values[0]);
            motionEntry.setAccelerationY(event.values[1]);
            motionEntry.setAccelerationZ(event.values[2]);
        } else if (Sensor.TYPE_MAGNETIC_FIELD == event.sensor.getType()) {
            //如果是电磁场传感器，就进行如下判断并获取值
            magneticValues = event.values.clone();
            motionEntry.setMagneticX(event.values[0]);
            motionEntry.setMagneticY(event.values[1]);
            motionEntry.setMagneticZ(event.values[2]);

        } else if (Sensor.TYPE_GRAVITY == event.sensor.getType()) {
            //如果是重力传感器，就进行如下判断并获取值
            gravityValues = event.values.clone();
            motionEntry.setGravityX(event.values[0]);
            motionEntry.setGravityY(event.values[1]);
            motionEntry.setGravityZ(event.values[2]);
        }
    }
}
