package com.syvitec.logistics.bean;

/**
 * The plain answer {"code", "message", "data"} where data is a string (or absent).
 */
public class StatusBean {

    /**
     * code : 0
     * message : 成功
     * data : null
     */

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
