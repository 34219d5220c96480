package com.syvitec.logistics.service;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps Baidu's LocationClient. The client is static so the option can be set through the static
 * setLocationOption; MyApplication makes one LocationService per process, and each new one makes
 * a new client.
 */
public class LocationService {

    private static final String TAG = "LocationService";
    private static LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        synchronized (LocationService.class) {
            try {
                client = new LocationClient(context);
                client.setLocOption(getDefaultLocationClientOption());
            } catch (Exception e) {
                // The Baidu SDK's constructor may refuse (e.g. privacy consent not given): then
                // there is no location and the calls below do nothing.
                Log.e(TAG, "LocationClient not created", e);
                client = null;
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (client == null || listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (client != null && listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Sets the client's option; a running client is stopped first, so the next start() uses it.
     */
    public static boolean setLocationOption(LocationClientOption option) {
        synchronized (LocationService.class) {
            if (client == null || option == null) {
                return false;
            }
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
            return true;
        }
    }

    /**
     * High accuracy, Baidu coordinates, one fix per start, with the address (the city is what
     * the app reads).
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    /**
     * Asks for a fix. A client already started is restarted, so a start after, say, a permission
     * grant gets a fresh fix.
     */
    public void start() {
        synchronized (LocationService.class) {
            if (client == null) {
                return;
            }
            if (client.isStarted()) {
                client.stop();
            }
            client.start();
        }
    }

    public void stop() {
        synchronized (LocationService.class) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
