// Stand-in for the AMap map SDK: a marker fixed to a screen pixel.
package com.amap.api.maps.model;

import android.graphics.Point;

public class Marker {
    public final Point pixel = new Point();

    public void setPositionByPixels(int x, int y) {
        pixel.set(x, y);
    }
}
