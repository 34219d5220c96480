package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served: a plain class
 * with only the members the app calls. The position is a device's, so it comes from settings:
 * each start() posts, on the main looper, one fix to every registered listener, read when it
 * is delivered from the system properties
 * <ul>
 * <li>{@code stub.location.type}: the fix's Baidu type number (default 161, a network fix);
 * a failure number such as 167 (server error), 62 or 63 gives a fix with no city;</li>
 * <li>{@code stub.location.city}: the city of a successful fix (type 61, 66 or 161),
 * default "杭州市".</li>
 * </ul>
 * Nothing is delivered if stop() runs before the fix is.
 */
public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentFix();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentFix() {
        int type = Integer.parseInt(System.getProperty("stub.location.type",
                String.valueOf(BDLocation.TypeNetWorkLocation)).trim());
        boolean success = type == BDLocation.TypeGpsLocation
                || type == BDLocation.TypeOffLineLocation
                || type == BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, success ? System.getProperty("stub.location.city", "杭州市") : null);
    }
}
