/*
 * Holds an order's detail as nested types that follow the sample JSON key for key. data holds a
 * list of child orders, and each child order pairs its merchant's name with a list of goods lines.
 * Each level is reached through the getter of the one above it, so a caller walks data, then
 * childorder_info, then merchant_info or ordergoods.
 */
package com.syvitec.logistics.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * code : 0
     * message : 成功
     * data : {"childorder_info":[{"merchant_info":{"merchant_name":"..."},
     *         "ordergoods":[{"goods_name":"...","total_num":3,"unit":"kg"}]}]}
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
        private List<ChildorderInfoBean> childorder_info;

        public List<ChildorderInfoBean> getChildorder_info() {
            return childorder_info;
        }

        public static class ChildorderInfoBean {
            private MerchantInfoBean merchant_info;
            private List<OrdergoodsBean> ordergoods;

            public MerchantInfoBean getMerchant_info() {
                return merchant_info;
            }

            public List<OrdergoodsBean> getOrdergoods() {
                return ordergoods;
            }

            public static class MerchantInfoBean {
                private String merchant_name;

                public String getMerchant_name() {
                    return merchant_name;
                }
            }

            public static class OrdergoodsBean {
                private String goods_name;
                /**
                 * total_num is an int count, and unit names what it counts, as in the sample's 3
                 * with unit kg.
                 */
                private int total_num;
                private String unit;

                public String getGoods_name() {
                    return goods_name;
                }

                public int getTotal_num() {
                    return total_num;
                }

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
