/*
 * Holds one scale measurement. Weight, impedance, precision and stability are fixed at
 * construction. Timestamp, user id and state are set later through setters that return the same
 * object, so the calls can be chained.
 */
package com.quanolin.vtble;

/**
 * Model class representing a reading from a VT-BLE scale device.
 */
public class ScaleReading {
    private long timestamp;
    private double weight;
    private double impedance;
    private int precision;
    private boolean stable;
    /**
     * Stays -1 until setUserId is called, and state likewise stays -1 until setState; timestamp is
     * 0 until set.
     */
    private int userId = -1;
    private int state = -1;

    public ScaleReading(double weight, double impedance, int precision, boolean stable) {
        this.weight = weight;
        this.impedance = impedance;
        this.precision = precision;
        this.stable = stable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ScaleReading setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public double getWeight() {
        return weight;
    }

    public double getImpedance() {
        return impedance;
    }

    public int getPrecision() {
        return precision;
    }

    public boolean isStable() {
        return stable;
    }

    public int getUserId() {
        return userId;
    }

    public ScaleReading setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getState() {
        return state;
    }

    public ScaleReading setState(int state) {
        this.state = state;
        return this;
    }
}
