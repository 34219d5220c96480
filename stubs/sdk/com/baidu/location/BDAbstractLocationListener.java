package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served: a plain class
 * with only the members the app calls. Receives the fixes a {@link LocationClient} delivers.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
