/*
 * Drives the SDK through two paths an app would use and prints every callback. A WeightScaleDevice
 * connects over a simulated GATT link, writes the time, and turns a stable notification frame into
 * a body result. A LenovoAdvScale built from a hand-made advertisement does the same without a
 * connection. Both scales share one user, and the steps must run in order: connect opens the GATT
 * client that the simulated host then serves.
 */
package com.quanolin.vtble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * The SDK used as an app would use it, in the Android host (Robolectric plays the Bluetooth stack and the scales).
 * Run with: mvn -B -q test -Dtest=ScaleExample
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleExample {

    /** The app's listener: prints what the scales hand on. */
    static class PrintingListener implements VTDeviceScale.ScaleListener {
        @Override
        public void onReading(ScaleReading reading) {
            System.out.println("  reading: " + reading.getWeight() + " kg, stable " + reading.isStable());
        }

        @Override
        public void onScaleResult(ScaleInfo info, ScaleUserInfo user, byte[] packet, byte[] rawData, int dataScale, int algorithm, String modelName, String extra) {
            // The labels follow what the fields hold, as BodyModelsTest checks: getProteinMass
            // carries the water percentage, getFatLevel the BMR and getBmr the visceral level.
            System.out.println("  body result (model " + algorithm + "): status " + info.getStatus()
                    + ", weight " + info.getWeight() + " kg, BMI " + CalcUtil.round(info.getBmi(), 1)
                    + ", impedance " + info.getImpedance() + ", fat " + CalcUtil.round(info.getFatRate(), 1) + " %"
                    + ", muscle " + CalcUtil.round(info.getMuscleRate(), 1) + " %, water " + CalcUtil.round(info.getProteinMass(), 1) + " %"
                    + ", BMR " + info.getFatLevel() + " kcal, visceral level " + info.getBmr()
                    + ", ideal weight " + CalcUtil.round(info.getIdealWeight(), 1) + " kg, score " + info.getBodyScore());
            System.out.println("  packet: " + ByteUtils.toHexString(packet));
        }

        @Override
        public void onSnResult(String type, JSONObject result) {
            System.out.println("  serial number result: " + result);
        }

        @Override
        public void onHistoryResponse(int code, String json) {
            System.out.println("  history: " + json);
        }
    }

    @Test
    public void run() throws Exception {
        JSONObject user = new JSONObject().put("height", 175).put("age", 30).put("gender", 0);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        System.out.println("WeightScaleDevice over GATT, user " + user);
        BluetoothDevice device = adapter.getRemoteDevice("C8:47:8C:00:11:22");
        WeightScaleDevice scale = new WeightScaleDevice(device, RuntimeEnvironment.getApplication());
        scale.getModelIdentifer().set(1, 0x21, 0x3A);
        scale.setScaleListener(new PrintingListener());
        scale.connect();
        // the host: the scale's GATT service, then the connection
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(GattUuids.SCALE_SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(GattUuids.SCALE_NOTIFY_UUID), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(GattUuids.SCALE_WRITE_UUID), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // connect above opened this client; without it this list would be empty.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // The service and the notification permission must be in place before notifyConnection,
        // which starts the scale's setup, including the time write printed next.
        shadowOf(gatt).notifyConnection(device.getAddress());
        System.out.println("  time written: " + ByteUtils.toHexString(shadowOf(gatt).getLatestWrittenBytes()));
        scale.setmUserInfo(user);
        // stable weight 72.35 kg, impedance 520 ohm: flags, time, impedance and weight low byte first
        long now = System.currentTimeMillis() / 1000;
        // Flag 0x30 marks a stable frame; WeightScaleDeviceTest shows that such a frame yields a
        // body result and no reading.
        byte[] stable = new byte[17];
        stable[0] = 0x30;
        for (int i = 0; i < 4; i++) {
            // Seconds go low byte first into bytes 1-4, and the (byte) cast keeps the low 8 bits
            // of each shift.
            stable[1 + i] = (byte) (now >> (8 * i));
        }
        // 520 is 0x0208, so bytes 5-6 are 0x08, 0x02; 7235 is 0x1C43, stored as 0x43, 0x1C and
        // read as 72.35 kg.
        stable[5] = (byte) (520 & 0xFF);
        stable[6] = (byte) (520 >> 8);
        stable[7] = (byte) (7235 & 0xFF);
        stable[8] = (byte) (7235 >> 8);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, stable);

        System.out.println("LenovoAdvScale from an advertisement, same user");
        // MAC, status 0xAA (finished), weight 6880 at precision 2 (68.80 kg), impedance flag set
        byte[] data = new byte[13];
        byte[] mac = ByteUtils.macToBytes("C8:47:8C:00:33:44");
        System.arraycopy(mac, 0, data, 0, 6);
        data[7] = (byte) 0xAA;
        // Unlike the GATT frame, the advertisement weight is big-endian: 6880 is 0x1AE0, so byte 8
        // is 0x1A and byte 9 is 0xE0.
        data[8] = (byte) (6880 >> 8);
        data[9] = (byte) (6880 & 0xFF);
        // 1 << 5 | 2 << 1 is 0x24, the same flag byte LenovoAdvScaleTest uses for precision 2 with
        // the impedance flag.
        data[12] = (byte) (1 << 5 | 2 << 1);
        LenovoAdvScale adv = new LenovoAdvScale(adapter.getRemoteDevice("C8:47:8C:00:33:44"), RuntimeEnvironment.getApplication(),
                new AdvertisementRecord(data.length + 1, data));
        adv.getModelIdentifer().set(2, 0x22, 0x3A);
        adv.setScaleListener(new PrintingListener());
        adv.publishData();
        // As in LenovoAdvScaleTest, the data is published first and the user is set after.
        adv.setmUserInfo(user);
    }
}
