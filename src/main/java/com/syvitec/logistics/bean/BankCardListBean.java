/*
 * Gson fills this from the card-list reply by field name, so driverBlance and bank_name must match
 * the JSON keys exactly.
 */
package com.syvitec.logistics.bean;

import java.util.List;

public class BankCardListBean {

    /**
     * code : 0
     * message : 成功
     * data : {"bankList":[{"id":1,"bank_name":"中国银行","card_no":"6216600000001234"}],"driverBlance":100.5}
     */

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no bankList key. BankListAdapter treats a null list as zero
         * rows.
         */
        private List<BankListBean> bankList;
        private double driverBlance;

        public List<BankListBean> getBankList() {
            return bankList;
        }

        public double getDriverBlance() {
            return driverBlance;
        }

        public static class BankListBean {
            private int id;
            private String bank_name;
            /**
             * Kept as a String, so a long number keeps all its digits and any leading zeros.
             */
            private String card_no;

            public int getId() {
                return id;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getCard_no() {
                return card_no;
            }
        }
    }
}
