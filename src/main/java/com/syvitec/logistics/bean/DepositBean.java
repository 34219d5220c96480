/*
 * Deposit reply filled by Gson. When data or its deposit key is absent, getDeposit() is not
 * reached or gives 0.0.
 */
package com.syvitec.logistics.bean;

public class DepositBean {

    /**
     * code : 0 (paid) or -1 (none)
     * message : 成功
     * data : {"deposit":500}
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
        private double deposit;

        public double getDeposit() {
            return deposit;
        }
    }
}
