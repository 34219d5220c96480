/*
 * Holds the Alipay list answer: data pairs driverPayBind, the bound account's id, real_name and
 * phone, with driverBlance, a double.
 */
package com.syvitec.logistics.bean;

public class ZfbListBean {

    /**
     * code : 0
     * message : 成功
     * data : {"driverPayBind":{"id":1,"real_name":"张三","phone":"13800000000"},"driverBlance":100.5}
     * driverPayBind is null while no Alipay account is bound.
     */

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DriverPayBindBean driverPayBind;
        /**
         * Spelled driverBlance after the JSON key. The value comes as a number, e.g. 100.5.
         */
        private double driverBlance;

        /**
         * A caller checks this for null before reading real_name or phone, since it is null until
         * an account is bound.
         */
        public DriverPayBindBean getDriverPayBind() {
            return driverPayBind;
        }

        public double getDriverBlance() {
            return driverBlance;
        }

        public static class DriverPayBindBean {
            private int id;
            private String real_name;
            private String phone;

            public int getId() {
                return id;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
