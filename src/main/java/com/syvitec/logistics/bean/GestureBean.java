/*
 * Holds the answer to a gesture request: a code, and a data object whose file_url is a file's
 * address. Field names match the sample's JSON keys.
 */
package com.syvitec.logistics.bean;

public class GestureBean {

    /**
     * code : 0
     * message : 成功
     * data : {"file_url":"http://.../gesture.png"}
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}
