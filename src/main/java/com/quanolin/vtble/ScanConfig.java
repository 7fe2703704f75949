/*
 * Mutable holder for scan settings: a MAC string, an array of sid strings, a weight range, an RSSI
 * value, a device name and two flags. Each is read and written through a plain getter and setter
 * with no checks.
 */
package com.quanolin.vtble;

public class ScanConfig {

    private String mac;
    /**
     * The setter keeps the array reference it is given, so later changes to that array show
     * through getSid.
     */
    private String[] sid;
    /**
     * Both bounds default to 0.0, and nothing enforces minWeight <= maxWeight.
     */
    private double minWeight;
    private double maxWeight;
    private int rssi;
    private String deviceName;
    private boolean scanOnly;//仅扫描
    private boolean continuScan;//连续扫描

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String[] getSid() {
        return sid;
    }

    public void setSid(String[] sid) {
        this.sid = sid;
    }

    public double getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(double minWeight) {
        this.minWeight = minWeight;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isScanOnly() {
        return scanOnly;
    }

    public void setScanOnly(boolean scanOnly) {
        this.scanOnly = scanOnly;
    }

    public boolean isContinuScan() {
        return continuScan;
    }

    public void setContinuScan(boolean continuScan) {
        this.continuScan = continuScan;
    }
}
