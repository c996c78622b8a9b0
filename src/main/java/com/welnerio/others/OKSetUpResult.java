/*
 * Success result of setup; the tests read the registered driver id from it.
 */
package com.welnerio.others;

/**
 * 注册成功的结果
 */
public class OKSetUpResult {
    private String driver_id;

    public String getDriver_id() { return driver_id; }
    public void setDriver_id(String driver_id) { this.driver_id = driver_id; }
}
