// Stand-in for the AMap location SDK: a position, or an error code and info.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix (code 0, with city) or an error code with empty city.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city;

    AMapLocation(Location fix, String city) {
        super(fix);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.city = city;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }
}
