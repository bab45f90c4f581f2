package com.briledex.app.mq;

import android.app.Application;
import android.content.Context;

/** Keeps the application context for ToastUtil and PermissionUtil. */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
