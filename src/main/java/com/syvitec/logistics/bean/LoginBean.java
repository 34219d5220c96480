/*
 * Holds the login answer: a code, a message and, in data, the driver's user_id, avatar address,
 * balance, nickname and mobile. Field names match the sample's JSON keys, so a renamed field would
 * no longer be filled from the answer.
 */
package com.syvitec.logistics.bean;

public class LoginBean {

    /**
     * code : 0
     * message : 登录成功
     * data : {"user_id":1,"avatarUrl":"http://...","balance":0,"nickname":"张三","mobile":"13800000000"}
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private String avatarUrl;
        /**
         * balance is a double, matching the sample's bare number 0.
         */
        private double balance;
        private String nickname;
        private String mobile;

        public int getUser_id() {
            return user_id;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public double getBalance() {
            return balance;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
