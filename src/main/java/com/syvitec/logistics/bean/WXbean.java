/*
 * Holds the WeChat pay sign answer: data carries partnerid, prepayid, noncestr, timestamp and
 * sign, each a String as the server sends it.
 */
package com.syvitec.logistics.bean;

public class WXbean {

    /**
     * code : 0
     * message : 成功
     * data : {"partnerid":"...","prepayid":"...","noncestr":"...","timestamp":"...","sign":"..."}
     */

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is kept as a String, not a number, so it passes on exactly as the server wrote
         * it.
         */
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
