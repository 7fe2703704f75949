/*
 * Converts weights among kilograms, pounds, jin and stones, including "stone:pound" strings. kg2Lb
 * and kg2Stlb choose a formula by family code, and only some methods round to len places.
 */
package com.quanolin.vtble;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class VTComUtils {
    public static final double k = 2.204622622;

    /**
     * kg转磅
     */
    public static double kg2Lb(double kg, int len, int family) {
        // Families 14, 6, 16 and 30 use even tenths, families 40, 41, 42, 46 and 47 use rounded
        // tenths, and all others use the fixed-point formula below.
        switch (family) {
            case 14:
            case 6:
            case 16:
            case 30:
                return kg2Lb3(kg);
            case 40:
            case 41:
            case 42:
            case 46:
            case 47:
                return kg2Lb4(kg, len);
            default:
                break;
        }
        // Multiplies hundredths of a kg by 144480/65536 using integer division, then truncates to
        // len places: 70 kg gives 15432, so 154.32, or 154.3 at len 1.
        double lb = new BigDecimal(kg + "").multiply(new BigDecimal("100"))
                .longValue() * 144480 / 65536 / 100d;
        return new BigDecimal(lb + "").setScale(len, RoundingMode.DOWN).doubleValue();
    }

    /**
     * 结果按0.1lb取偶数
     */
    private static double kg2Lbs(double kg) {
        // kg*220.46 is hundredths of a pound; adding 5 and then dividing by 10 rounds to tenths,
        // and the mask makes them even: 1.5 kg gives 335 -> 33 -> 32 -> 3.2.
        double r = (int) ((kg * 10 * 22046 / 1000) + 5) / 10;
        return ((int) r & 0x0000fffe) / 10d;
    }

    /**
     * 同一千克的情况下，保留小数点一位时,不能看到末尾值未0.1-0.9之间的奇数
     */
    private static double kg2Lb3(double kg) {
        // Odd tenths are bumped up to even: 1.5 kg gives 33.06 -> 33 -> 34 -> 3.4.
        int r = (int) (kg * 2.204 * 10);
        if (r % 2 != 0) {
            r = r + 1;
        }
        return new BigDecimal(r / 10d + "").setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    private static double kg2Lb4(double kg, int len) {
        // Rounds hundredths of a pound half up to tenths: 70 kg gives 15437.2 -> 1543 -> 154.3.
        double r = (int) (((kg * 100 * 22046 / 10000) + 5) / 10) / 10d;
        return new BigDecimal(r + "").setScale(len, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 磅转千克
     */
    public static double lb2Kg(double lb, int len) {
        return lb / k;
    }

    /**
     * 千克转斤
     */
    public static double kg2Jin(double kg, int len) {
        return kg * 2;
    }

    /**
     * 千克转斤
     */
    public static double kg2Jin(double kg, int len, int family) {
        return new BigDecimal(kg * 2f + "").setScale(len, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 斤转kg
     */
    public static double jin2Kg(double jin, int len) {
        return jin / 2f;
    }

    /**
     * kg转st
     */
    public static double kg2St(double kg, int len) {
        return kg * k / 14;
    }

    /**
     * st转kg
     */
    public static double st2Kg(double st, int len) {
        return st * 14 / k;
    }

    /**
     * st转lb
     */
    public static double st2Lb(double st, int len) {
        return st * 14;
    }

    /**
     * lb转st
     */
    public static double lb2St(double lb, int len) {
        return lb / 14;
    }

    /**
     * 英石:磅转kg
     *
     * @param st 格式为 英石:磅
     */
    public static double stlb2Kg(String st, int len) {
        // Both colon parts are required; with negative stones the pounds are subtracted, so "-1:3"
        // is -17 lb.
        String[] ret = st.split(":");
        double s = Double.valueOf(ret[0]);
        double lb = Double.valueOf(ret[1]);
        if (s >= 0) {
            return (s * 14 + lb) / k;
        } else {
            return (s * 14 - lb) / k;
        }
    }

    /**
     * kg转英石:磅　15:2.5
     */
    public static String kg2Stlb(double kg, int family) {
        switch (family) {
            case 40:
            case 41:
            case 42:
            case 46:
            case 47:
                return kg2Stlb2(kg);
            default:
                break;
        }

        // value is in hundredths of a pound, 1400 per stone, and the remainder is cut to tenths:
        // 70 kg gives 15432, so "11:0.3".
        long value = ((int) (kg * 100)) * 144480L / 65536L;
        int stValue = (int) (value / 1400);
        int lbValue = (int) ((value % 1400) / 10);
        return String.format("%d:%d.%d", stValue, lbValue / 10, lbValue % 10);
    }

    private static String kg2Stlb2(double kg) {
        // Works in tenths of a pound, 140 per stone; whole pounds omit the decimal, so 63.5 kg
        // gives 1400 -> "10:0".
        int lb = (int) ((kg * 100 * 22046 / 10000) + 5) / 10;
        int st = lb / 140;
        lb = lb - st * 140;
        if (lb % 10 == 0) {
            return String.format("%d:%d", st, lb / 10);
        } else {
            return String.format("%d:%d.%d", st, lb / 10, lb % 10);
        }
    }

    public static void write(String content) {
        // The timestamp pattern separates milliseconds with a colon rather than a dot.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String format = sdf.format(new Date());
        content = format + ": " + content + " \n";
    }
}
