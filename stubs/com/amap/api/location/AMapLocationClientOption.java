// Stand-in for the AMap location SDK: the client's options; this app sets none.
package com.amap.api.location;

public class AMapLocationClientOption {
}
