/*
 * Emergency-contact reply filled by Gson. An absent key leaves the matching name or phone null.
 */
package com.syvitec.logistics.bean;

public class ContactsBean {

    /**
     * code : 0
     * message : 成功
     * data : {"urgent_name":"李四","urgent_phone":"13900000000"}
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
        private String urgent_name;
        private String urgent_phone;

        public String getUrgent_name() {
            return urgent_name;
        }

        public String getUrgent_phone() {
            return urgent_phone;
        }
    }
}
