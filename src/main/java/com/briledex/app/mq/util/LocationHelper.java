/*
 * Builds AMap location clients: createOption gives default options, and createClient wires a new
 * client to the given options and listener. Starting the client is left to the caller.
 */
package com.briledex.app.mq.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {
    public static AMapLocationClientOption createOption() {
        return new AMapLocationClientOption();
    }

    public static AMapLocationClient createClient(Context context, AMapLocationClientOption option, AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        return client;
    }
}
