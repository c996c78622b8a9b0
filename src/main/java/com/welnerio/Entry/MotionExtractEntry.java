/*
 * Carries one batch summary for upload to /motion: its driver, trip, time and a counter, which
 * MotionUploader maps to snake_case keys.
 */
package com.welnerio.Entry;

/**
 * 每300次采样的上传实体: motionExtract 为超出阈值的次数
 */
public class MotionExtractEntry {
    private String driverId;
    private long timestamp;
    private String tripId;
    /**
     * The tests expect 300 when every sample of a 300-sample batch moves, and 0 for a phone lying
     * still.
     */
    private int motionExtract;

    public String getDriverId() { return driverId; }
    public void setDriverId(String driverId) { this.driverId = driverId; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getTripId() { return tripId; }
    public void setTripId(String tripId) { this.tripId = tripId; }
    public int getMotionExtract() { return motionExtract; }
    public void setMotionExtract(int motionExtract) { this.motionExtract = motionExtract; }
}
