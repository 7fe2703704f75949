/*
 * Manages one Bluetooth LE scale. It opens a GATT client, discovers services, then calls
 * setNotifyEnabled(true) and writeTime(), and forwards incoming characteristic data to
 * dataChangedNotify and dataReadNotify. Writes, reads and descriptor writes pass through a queue
 * that runs one GATT operation at a time and advances in the write and read callbacks. closeGatt
 * empties that queue on disconnect or reconnect. Results leave through ScaleListener, and
 * notifyStableResult first runs the body-metric calculation chosen by the algorithm code.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.body.BodyMetricCalculator;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Device core of the scales: a GATT link to the device and the listener that hands results to the app.
 */
public class VTDeviceScale {
    private static final String TAG = "VTDeviceScale";
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902). Writing to it asks the
     * device to start or stop sending notifications.
     */
    private static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Receives the results of a device.
     */
    public interface ScaleListener {
        void onReading(ScaleReading reading);

        void onScaleResult(ScaleInfo scaleInfo, ScaleUserInfo userInfo, byte[] packet, byte[] rawData, int dataScale, int algorithm, String modelName, String extra);

        void onSnResult(String type, JSONObject result);

        void onHistoryResponse(int code, String json);
    }

    /**
     * Device type, subtype and vendor, written together by set(). All three start at 0, and
     * getModelIdentifer returns this same instance, so holders see later changes.
     */
    public static class ModelIdentifier {
        private int deviceType;
        private int deviceSubType;
        private int vendor;

        public void set(int deviceType, int deviceSubType, int vendor) {
            this.deviceType = deviceType;
            this.deviceSubType = deviceSubType;
            this.vendor = vendor;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getDeviceSubType() {
            return deviceSubType;
        }

        public int getVendor() {
            return vendor;
        }
    }

    private final BluetoothDevice btDevice;
    private final Context context;
    private final ModelIdentifier modelIdentifier = new ModelIdentifier();
    private String sn;
    private ScaleListener listener;
    public boolean measurementEnabled = true;

    private BluetoothGatt gatt;
    /**
     * Pending GATT operations. Each supplier starts one operation and returns whether the stack
     * accepted it. Accessed only inside methods synchronized on this object.
     */
    private final Queue<BooleanSupplier> gattQueue = new LinkedList<>();
    /**
     * True while a started operation is waiting for its callback. Cleared by nextOperation and by
     * closeGatt.
     */
    private boolean gattBusy;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            VtLog.log(TAG, "onConnectionStateChange: " + status + ", " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Service discovery runs on every connect. Its callback then starts notification
                // setup and the time write.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closing on disconnect also empties the queue, so operations meant for the lost
                // link are not run on the next one.
                closeGatt();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            VtLog.log(TAG, "onServicesDiscovered: " + status);
            // Setup continues only after a successful discovery. On failure the link stays open
            // with nothing enabled, and nothing here retries.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setNotifyEnabled(true);
                writeTime();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Advances the queue whatever the status, so a failed write does not stall the
            // operations queued behind it.
            nextOperation();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Descriptor writes queued by enableNotify complete here and release the next queued
            // operation.
            nextOperation();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // The read value is passed on before the queue advances, so it is handled before the
            // next operation starts.
            dataReadNotify(getAddress(), characteristic.getUuid().toString(), value);
            nextOperation();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Notifications are not queued operations, so the queue is not advanced here.
            dataChangedNotify(getAddress(), characteristic.getUuid().toString(), value);
        }
    };

    /**
     * Only stores the device and the context; no link is opened until connect().
     */
    public VTDeviceScale(BluetoothDevice btDevice, Context context) {
        this.btDevice = btDevice;
        this.context = context;
    }

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    public String getName() {
        return btDevice.getName();
    }

    public String getAddress() {
        return btDevice.getAddress();
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public ModelIdentifier getModelIdentifer() {
        return modelIdentifier;
    }

    public void setmUserInfo(JSONObject userInfo) {
    }

    public void setScaleListener(ScaleListener listener) {
        this.listener = listener;
    }

    public void connect() {
        // Closing first releases any earlier client and drops the operations queued for it before
        // a new link is opened.
        closeGatt();
        // With autoConnect false, the stack makes a direct connection attempt rather than waiting
        // in the background for the device to appear.
        gatt = btDevice.connectGatt(context, false, gattCallback);
    }

    /**
     * Releases the GATT client and drops the operations that its link can no longer answer.
     */
    private synchronized void closeGatt() {
        if (gatt != null) {
            gatt.close();
        }
        // Clearing the queue and the busy flag together lets the next link start with an empty,
        // idle queue.
        gattQueue.clear();
        gattBusy = false;
    }

    void setNotifyEnabled(boolean enabled) {
    }

    void writeTime() {
    }

    public void readHistoryRecord() {
    }

    public void writeUnit(ScaleInfo.VTUnit unit) {
    }

    public void writeA5() {
    }

    public void readSN() {
    }

    public void dataChangedNotify(String addr, String uuid, byte[] value) {
    }

    public void dataReadNotify(String addr, String uuid, byte[] value) {
    }

    private BluetoothGattCharacteristic findCharacteristic(String service, String characteristic) {
        // Returns null when there is no client, or when the service or characteristic is absent,
        // as before services are discovered.
        BluetoothGattService gattService = gatt == null ? null : gatt.getService(UUID.fromString(service));
        return gattService == null ? null : gattService.getCharacteristic(UUID.fromString(characteristic));
    }

    /**
     * Writes one queued operation at a time; the next starts when the device answers the current one.
     */
    private synchronized void enqueue(BooleanSupplier operation) {
        gattQueue.add(operation);
        // Starts work only when the queue is idle. Otherwise the callback of the running operation
        // picks this one up.
        if (!gattBusy) {
            nextOperation();
        }
    }

    private synchronized void nextOperation() {
        // Clears busy first, because completion callbacks also call this method to mark the
        // running operation done.
        gattBusy = false;
        BooleanSupplier operation;
        // Skips past operations that fail to start. A false return clears gattBusy so the next one
        // is tried. A true return keeps gattBusy set and leaves the loop until a callback calls
        // back in.
        while (!gattBusy && (operation = gattQueue.poll()) != null) {
            gattBusy = true;
            if (!operation.getAsBoolean()) {
                gattBusy = false;
            }
        }
    }

    protected void writeCharacteristicWithQueue(String service, String characteristic, byte[] bytes, boolean noResponse) {
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        // A missing characteristic is logged and the write dropped; nothing is queued.
        if (ch == null) {
            VtLog.log(TAG, "write: no characteristic " + characteristic);
            return;
        }
        int writeType = noResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        // Counts as started only when writeCharacteristic returns BluetoothStatusCodes.SUCCESS.
        // Any other code counts as not started, and the queue moves on.
        enqueue(() -> gatt.writeCharacteristic(ch, bytes, writeType) == BluetoothStatusCodes.SUCCESS);
    }

    protected void readCharacteristic(String service, String characteristic) {
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        if (ch != null) {
            // Unlike a write, a missing characteristic here is dropped without a log line.
            enqueue(() -> gatt.readCharacteristic(ch));
        }
    }

    protected void enableNotify(String service, String characteristic, boolean enabled) {
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        // setCharacteristicNotification only changes local delivery. The device itself is told
        // through the descriptor write below.
        if (ch == null || !gatt.setCharacteristicNotification(ch, enabled)) {
            VtLog.log(TAG, "enableNotify failed: " + characteristic);
            return;
        }
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CCC_DESCRIPTOR_UUID);
        // Without the descriptor, only the local flag changes and no write is queued.
        if (descriptor != null) {
            byte[] value = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            enqueue(() -> gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS);
        }
    }

    protected void dispatchReading(ScaleReading reading) {
        // Each dispatch method drops its data silently when no listener is set.
        if (listener != null) {
            listener.onReading(reading);
        }
    }

    protected void notifyWeightData(ScaleReading reading) {
        dispatchReading(reading);
    }

    protected void dispatchScaleResult(ScaleInfo scaleInfo, ScaleUserInfo userInfo, byte[] packet, byte[] rawData, int dataScale, int algorithm, String modelName, String extra) {
        if (listener != null) {
            listener.onScaleResult(scaleInfo, userInfo, packet, rawData, dataScale, algorithm, modelName, extra);
        }
    }

    /**
     * Computes the body result of a stable reading (weight, impedance, time, device info) and hands it on.
     */
    protected void notifyStableResult(ScaleInfo reading, ScaleUserInfo userInfo, byte[] packet, byte[] rawData, int dataScale, int algorithm, String modelName, String extra) {
        // The calculator is picked by algorithm and given weight plus rValue as the impedance.
        // Time and deviceInfo are then copied from the input reading, replacing any values the
        // calculator set.
        ScaleInfo scaleInfo = BodyMetricCalculator.createForModel(algorithm).parse(userInfo, reading.getWeight(), reading.getRValue(), modelName);
        scaleInfo.setTime(reading.getTime());
        scaleInfo.setDeviceInfo(reading.getDeviceInfo());
        dispatchScaleResult(scaleInfo, userInfo, packet, rawData, dataScale, algorithm, modelName, extra);
    }

    protected void notifySnResult(String type, JSONObject result) {
        if (listener != null) {
            listener.onSnResult(type, result);
        }
    }

    protected void onHistoryResponse(int code, String json) {
        if (listener != null) {
            listener.onHistoryResponse(code, json);
        }
    }
}
