/*
 * Holds the balance reply that Gson fills from JSON by matching field names. A reply without a
 * balance value leaves it at 0.0.
 */
package com.syvitec.logistics.bean;

public class BalanceBean {

    /**
     * code : 0
     * message : 成功
     * data : {"balance":100.5}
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
        private double balance;

        public double getBalance() {
            return balance;
        }
    }
}
