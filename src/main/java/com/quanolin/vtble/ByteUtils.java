/*
 * Static helpers that turn bytes into uppercase hex text and back, pack integers high byte first
 * into byte arrays, and sum a span of bytes into a one-byte checksum.
 */
package com.quanolin.vtble;

public class ByteUtils {

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            // Null input gives an empty string, as an empty array does.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 prints as FF rather than
            // FFFFFFFF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String toLogString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String hexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // Takes two hex digits per output char, so an odd trailing digit is dropped: "4142F"
        // yields the two chars 0x41 and 0x42, and the lone F is ignored.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    public static byte[] macToBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each colon-separated field is parsed as hex, so "AA:0B" gives {0xAA, 0x0B}; the
            // array length is the number of fields.
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    public static byte[] intToBytes(int value) {
        // Keeps only the low 16 bits, high byte first: 0x1234 gives {0x12, 0x34}, and any bits
        // above 16 are lost.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] valueToBytes(int value) {
        return intToBytes(value);
    }

    public static int toScaledValue(double value, int factor) {
        // Math.round rounds halves up, so 1.25 with factor 10 gives 12.5, which becomes 13.
        return (int) Math.round(value * factor);
    }

    public static byte[] longToBytes(long value, int n) {
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            // Fills from the right, so the last byte holds the lowest 8 bits: value 0x0102 with
            // n=3 gives {0x00, 0x01, 0x02}.
            bytes[n - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte checksum(byte[] bytes, int from, int to) {
        int sum = 0;
        // Both ends are inclusive, and the cast keeps only the low 8 bits of the sum: 0xFF plus
        // 0x02 gives 0x01.
        for (int i = from; i <= to; i++) {
            sum += bytes[i] & 0xFF;
        }
        return (byte) sum;
    }
}
