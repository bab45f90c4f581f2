/*
 * Writes debug messages to the Android log under the tag mq.
 */
package com.briledex.app.mq.util;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("mq", msg);
    }
}
