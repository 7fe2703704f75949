/*
 * Runs WeightScaleDevice against a simulated GATT link and checks the bytes it writes and the
 * callbacks it raises. Each test starts connected: create builds the scale, and connect serves it
 * a service with notify and write characteristics, after which the scale enables notifications and
 * writes the time. Tests inject notifications with notify or frame and read the scale's last write
 * with written. The cases cover the time and history handshake, retries, reconnects, unit
 * commands, weight frames, serial-number replies and history filtering.
 */
package com.quanolin.vtble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.quanolin.vtble.Scale.ScaleInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class WeightScaleDeviceTest {

    private final LenovoAdvScaleTest.Recorder rec = new LenovoAdvScaleTest.Recorder();
    private WeightScaleDevice scale;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCh;
    private BluetoothGattDescriptor ccc;

    @Before
    public void create() {
        BluetoothDevice bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(LenovoAdvScaleTest.MAC);
        scale = new WeightScaleDevice(bt, RuntimeEnvironment.getApplication());
        scale.getModelIdentifer().set(1, 0x21, 0x3A);
        scale.setScaleListener(rec);
        connect();
    }

    /**
     * This can run more than once per test; each scale.connect opens a new GATT client, so the
     * newest one is taken from the end of the list.
     */
    private void connect() {
        BluetoothDevice bt = scale.getBtDevice();
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(GattUuids.SCALE_SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCh = new BluetoothGattCharacteristic(UUID.fromString(GattUuids.SCALE_NOTIFY_UUID), BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, 0);
        // 00002902 is the standard Client Characteristic Configuration descriptor; the scale
        // writes it to turn notifications on.
        ccc = new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
        notifyCh.addDescriptor(ccc);
        service.addCharacteristic(notifyCh);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(GattUuids.SCALE_WRITE_UUID), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        scale.connect();
        gatt = shadowOf(bt).getBluetoothGatts().get(shadowOf(bt).getBluetoothGatts().size() - 1);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notifyCh);
        shadowOf(gatt).notifyConnection(LenovoAdvScaleTest.MAC);
    }

    private void notify(int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCh, value);
    }

    // flags, time (little-endian), impedance and weight (little-endian), padded to len bytes
    private void frame(int flags, long time, int r, int w, int len) {
        int[] v = new int[len];
        v[0] = flags;
        for (int i = 0; i < 4; i++) {
            v[1 + i] = (int) (time >> (8 * i)) & 0xFF;
        }
        v[5] = r & 0xFF;
        v[6] = r >> 8;
        v[7] = w & 0xFF;
        v[8] = w >> 8;
        notify(v);
    }

    private byte[] written() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    @Test
    public void connectWritesTimeAndAckStartsHistoryRead() {
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, ccc.getValue());
        byte[] time = written();
        assertEquals(7, time.length);
        assertEquals((byte) 0xB6, time[0]);
        long sent = (time[2] & 0xFF) | (time[3] & 0xFF) << 8 | (time[4] & 0xFF) << 16 | (long) (time[5] & 0xFF) << 24;
        assertEquals(System.currentTimeMillis() / 1000, sent, 5);
        // The last byte is the sum of bytes 2-5 cut to 8 bits; for example, 0x80 + 0x90 + 0x01 +
        // 0x00 = 0x111 is sent as 0x11.
        assertEquals((byte) ((time[2] & 0xFF) + (time[3] & 0xFF) + (time[4] & 0xFF) + (time[5] & 0xFF)), time[6]);

        // After the reply 02 B6, the scale's next write is empty; the retry test below expects
        // that same empty write again.
        notify(0x02, 0xB6);
        assertEquals(0, written().length);
    }

    @Test
    public void historyRequestIsRetriedAfterEachRecord() {
        notify(0x02, 0xB6);
        for (int i = 0; i < 5; i++) {
            notify(0x03, 0xB7, 0x01);
        }
        scale.writeUnit(ScaleInfo.VTUnit.VT_UNIT_KG);
        // The unit write replaced the latest write; within 500 ms on the main looper, the scale
        // sends the empty request again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, written().length);          // the lost answer is asked for again
    }

    @Test
    public void disconnectClosesTheClientAndReconnectStartsAfresh() {
        scale.readUnit();                            // left unanswered when the link drops
        BluetoothGatt first = gatt;
        shadowOf(first).notifyDisconnection(LenovoAdvScaleTest.MAC);
        assertTrue(shadowOf(first).isClosed());
        connect();
        // After the drop the old client is closed, and a new connect sends the 7-byte time again
        // even though readUnit never got its answer.
        assertEquals(7, written().length);
        BluetoothGatt second = gatt;
        // Connecting again while connected closes the client of the earlier link.
        connect();
        assertTrue(shadowOf(second).isClosed());
    }

    @Test
    public void commandsWriteToTheScale() {
        scale.writeUnit(ScaleInfo.VTUnit.VT_UNIT_LB);
        // The unit command is 1 followed by 1 for pounds or 0 for kilograms.
        assertArrayEquals(new byte[]{1, 1}, written());
        scale.readSN();
        // readSN and writeA5 both leave a zero-length value as the latest write.
        assertEquals(0, written().length);
        scale.writeUnit(ScaleInfo.VTUnit.VT_UNIT_KG);
        assertArrayEquals(new byte[]{1, 0}, written());
        scale.writeA5();
        assertEquals(0, written().length);
    }

    @Test
    public void liveAndStableWeights() throws Exception {
        frame(0x10, 100, 0, 7000, 17);
        assertEquals(70.0, rec.readings.get(0).getWeight(), 1e-9);
        // Flag 0x10 gives kilograms with two decimals: 7000 is 70.00 kg, and the frame time 100
        // becomes the timestamp.
        assertEquals(2, rec.readings.get(0).getPrecision());
        assertEquals(100, rec.readings.get(0).getTimestamp());
        frame(0x11, 100, 0, 1543, 17);               // 154.3 lb
        // Flag 0x11 gives pounds with one decimal: 1543 is 154.3 lb, reported as 154.3 x
        // 0.45359237 = 69.989 kg.
        assertEquals(69.989, rec.readings.get(1).getWeight(), 1e-3);
        assertEquals(1, rec.readings.get(1).getPrecision());

        scale.setmUserInfo(new JSONObject(LenovoAdvScaleTest.USER));
        frame(0x30, 1700000000L, 0x01F4, 7000, 17);
        // The stable 0x30 frame adds a result but no reading; 0x01F4 in bytes 5-6 is the impedance
        // 500.
        assertEquals(2, rec.readings.size());
        ScaleInfo result = rec.results.get(0);
        assertEquals(18.129, result.getFatRate(), 1e-3);
        assertEquals(500, result.getImpedance(), 1e-9);
        assertEquals(1700000000L, result.getTime());
        assertEquals(LenovoAdvScaleTest.MAC, result.getDeviceInfo().getString("deviceMac"));
        // In the packet, the weight 0x1B58 = 7000 and the impedance 0x01F4 are big-endian,
        // although the frame carried them low byte first.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFE, 0x21, 0x3A, (byte) 0xC1, 2, 3, 4, 5, 6,
                (byte) 0xAA, 0x20, 0x1B, 0x58, 0, 0, 0x01, (byte) 0xF4}, rec.packets.get(0));
    }

    @Test
    public void serialNumberResponses() {
        // Time 0xCA puts 0xCA in byte 1, where replies such as 00 CA carry their code, yet this
        // frame still counts as a reading.
        frame(0x10, 0xCA, 0, 7000, 17);              // a weight whose time starts like a reply
        assertEquals(1, rec.readings.size());
        int[] read = new int[18];
        read[0] = 0xCC;
        read[1] = 1;
        for (int i = 0; i < 16; i++) {
            // An 18-byte reply, CC 01 followed by 16 ASCII characters, sets the serial number.
            read[2 + i] = "VT20240101000042".charAt(i);
        }
        notify(read);
        assertEquals("VT20240101000042", scale.getSn());
        notify(0xCC, 0);
        notify(0x00, 0xCA, 1);
        notify(0x00, 0xCB, 0);
        notify(0x00, 0xCE, 1);
        // There is one entry per reply, in order; the flag is the byte after the code, 1 for true
        // and 0 for false, and only the CB reply carries the type vt_sn_modify.
        assertEquals("[:true, :false, :true, vt_sn_modify:false, :true]", rec.sn.toString());
    }

    @Test
    public void historyWithinThirtyDaysIsHandedOnAtTheEnd() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Flag 0x00 frames of 13 bytes are history records, and their weights also use two
        // decimals, so 7000 and 6950 come back as 70.0 and 69.5.
        frame(0x00, now - 86400, 0x01F4, 7000, 13);
        // This 40-day-old record is left out of the list, which keeps the other two in arrival
        // order.
        frame(0x00, now - 40 * 86400L, 0x01F4, 7100, 13);
        frame(0x00, now - 3600, 0x01F4, 6950, 13);
        notify(0x03, 0xB7, 0x01);
        // Nothing is handed on while the device marks more records to come with 03 B7 01.
        assertEquals(0, rec.history.size());
        notify(0x03, 0xB7, 0x00);
        assertEquals(1, rec.history.size());
        assertTrue(rec.history.get(0).startsWith("3:"));
        JSONArray items = new JSONObject(rec.history.get(0).substring(2)).getJSONArray("result");
        assertEquals(2, items.length());
        assertEquals(70.0, items.getJSONObject(0).getDouble("weight"), 1e-9);
        assertEquals(69.5, items.getJSONObject(1).getDouble("weight"), 1e-9);
        assertEquals(now - 3600, items.getJSONObject(1).getLong("time"));
    }
}
