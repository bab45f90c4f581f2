/*
 * Carries a picked place's coordinates and title back to the opener.
 */
package com.briledex.app.mq.callback;

public class Callbacks {
    public interface AddressCallback {
        void getaddresscallback(double latitude, double longitude, String title);
    }
}
