/*
 * Reply to an order-creation request, filled by Gson by field name. An absent key leaves its field
 * null.
 */
package com.syvitec.logistics.bean;

public class CreateOrderBean {

    /**
     * code : 0
     * message : 成功
     * data : {"order_no":"D202001010001","order_price":"500.00","order_name":"押金"}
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
        private String order_no;
        /**
         * Held as text, so a price such as "500.00" keeps the exact decimals the server sent.
         */
        private String order_price;
        private String order_name;

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_name() {
            return order_name;
        }
    }
}
