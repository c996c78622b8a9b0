/*
 * Holds one snapshot of motion readings (acceleration, gyroscope, magnetic-field and gravity,
 * three axes each) plus the driver, trip and timestamp they belong to. Every field is plain
 * mutable state with no validation or synchronisation, so threads sharing an instance must
 * coordinate among themselves.
 */
package com.welnerio.Entry;

/**
 * 传感器最新读数
 */
public class MotionEntry {
    /**
     * Acceleration is the only sensor group with both getters and setters; the gyroscope, magnetic
     * and gravity groups can be written but not read back through this class.
     */
    private float accelerationX, accelerationY, accelerationZ;
    private float gyroscopeX, gyroscopeY, gyroscopeZ;
    private float magneticX, magneticY, magneticZ;
    private float gravityX, gravityY, gravityZ;
    /**
     * driverId and tripId link the readings to a driver and a trip; both start out null.
     */
    private String driverId;
    private String tripId;
    private long timestamp;

    public float getAccelerationX() { return accelerationX; }
    public void setAccelerationX(float accelerationX) { this.accelerationX = accelerationX; }
    public float getAccelerationY() { return accelerationY; }
    public void setAccelerationY(float accelerationY) { this.accelerationY = accelerationY; }
    public float getAccelerationZ() { return accelerationZ; }
    public void setAccelerationZ(float accelerationZ) { this.accelerationZ = accelerationZ; }
    public void setGyroscopeX(float gyroscopeX) { this.gyroscopeX = gyroscopeX; }
    public void setGyroscopeY(float gyroscopeY) { this.gyroscopeY = gyroscopeY; }
    public void setGyroscopeZ(float gyroscopeZ) { this.gyroscopeZ = gyroscopeZ; }
    public void setMagneticX(float magneticX) { this.magneticX = magneticX; }
    public void setMagneticY(float magneticY) { this.magneticY = magneticY; }
    public void setMagneticZ(float magneticZ) { this.magneticZ = magneticZ; }
    public void setGravityX(float gravityX) { this.gravityX = gravityX; }
    public void setGravityY(float gravityY) { this.gravityY = gravityY; }
    public void setGravityZ(float gravityZ) { this.gravityZ = gravityZ; }
    public String getDriverId() { return driverId; }
    public void setDriverId(String driverId) { this.driverId = driverId; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getTripId() { return tripId; }
}
