/*
 * Small numeric helpers that insert into a double array by copying it and round a double to a
 * given number of decimal places.
 */
package com.quanolin.vtble;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalcUtil {

    public static double[] insert(double[] array, int index, double value) {
        double[] result = new double[array.length + 1];
        System.arraycopy(array, 0, result, 0, index);
        result[index] = value;
        // Shifts the tail one slot right, so index must lie in 0..length: inserting 9 at index 1
        // into {1,2} gives {1,9,2}.
        System.arraycopy(array, index, result, index + 1, array.length - index);
        return result;
    }

    public static double round(double value, int places) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.345 at 2 places
        // rounds half up to 2.35.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
