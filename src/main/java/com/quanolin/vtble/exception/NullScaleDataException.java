/*
 * Unchecked exception whose constructor also writes its message to the Android error log.
 */
package com.quanolin.vtble.exception;

import android.util.Log;

/**
 * 用户参数不全异常
 */

public class  NullScaleDataException extends RuntimeException {

    public NullScaleDataException(String message) {
        super(message);
        Log.e("NullScaleUserInfoExcept", "NullScaleDataException: "+message);
    }
}
