/*
 * Single-method callback receiving a verification result string, kept through code shrinking by
 * @Keep.
 */
package com.quanolin.vtble.VTCallback;

import androidx.annotation.Keep;

@Keep
public interface VTTMVerifyCallback {


    void verifyCallback(String result);
}
