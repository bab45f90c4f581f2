// Stand-in for the AMap map SDK: an icon is its bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static Bitmap fromBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
