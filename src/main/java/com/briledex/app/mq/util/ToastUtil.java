/*
 * Shows text as a short toast through the context that App stores.
 */
package com.briledex.app.mq.util;

import android.widget.Toast;

import com.briledex.app.mq.App;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
