/*
 * Holds the withdrawal record answer: data holds a list, and each entry has a withdrawal_type,
 * total_amount, status and create_time, all as the server's strings.
 */
package com.syvitec.logistics.bean;

import java.util.List;

public class WithdrawRecordBean {

    /**
     * code : 0
     * message : 成功
     * data : {"list":[{"id":1,"withdrawal_type":"银行卡","total_amount":"50","status":"审核中","create_time":"2020-01-01 12:00:00"}]}
     */

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String withdrawal_type;
            /**
             * total_amount is a String such as "50". It is shown as sent and must be parsed before
             * any sum.
             */
            private String total_amount;
            private String status;
            /**
             * create_time is text in the sample's year-month-day and hours form, not a parsed
             * date.
             */
            private String create_time;

            public String getWithdrawal_type() {
                return withdrawal_type;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getStatus() {
                return status;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
