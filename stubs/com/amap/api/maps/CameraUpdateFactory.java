// Stand-in for the AMap map SDK: a camera update is a CameraPosition whose unset parts (a null
// target, a NaN zoom) stay as they are.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraPosition zoomTo(float zoom) {
        return new CameraPosition(null, zoom);
    }

    public static CameraPosition changeLatLng(LatLng target) {
        return new CameraPosition(target, Float.NaN);
    }

    public static CameraPosition newLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
