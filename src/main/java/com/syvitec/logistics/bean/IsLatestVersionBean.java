/*
 * Holds the version check's answer, whose data carries the server's version string. Field names
 * match the sample's JSON keys.
 */
package com.syvitec.logistics.bean;

public class IsLatestVersionBean {

    /**
     * code : 0
     * message : 成功
     * data : {"version":"1.0.0"}
     */

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
