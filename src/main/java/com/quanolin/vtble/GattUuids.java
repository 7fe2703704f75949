/*
 * Holds the UUID strings of one GATT service and of its write and notify characteristics, written
 * in the 128-bit base-UUID form.
 */
package com.quanolin.vtble;

public class GattUuids {

    public static final String SCALE_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String SCALE_WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String SCALE_NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
}
