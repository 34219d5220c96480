package com.syvitec.logistics.constants;

import android.app.Application;
import android.content.Context;

import com.syvitec.logistics.service.LocationService;

/**
 * The app's Application (named in the manifest): holds the application context for code with no
 * activity at hand, and the one location service MainActivity uses.
 */
public class MyApplication extends Application {

    private static Context context;
    public static LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        locationService = new LocationService(context);
    }

    public static Context getContext() {
        return context;
    }
}
