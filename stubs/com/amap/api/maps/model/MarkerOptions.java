// Stand-in for the AMap map SDK: a marker's options; nothing draws the icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class MarkerOptions {
    public MarkerOptions icon(Bitmap icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
