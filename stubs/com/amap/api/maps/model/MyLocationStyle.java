// Stand-in for the AMap map SDK: how the user's position shows; nothing draws it.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public void myLocationIcon(Bitmap icon) {
    }

    public void strokeColor(int color) {
    }

    public void radiusFillColor(int color) {
    }

    public void myLocationType(int type) {
    }
}
