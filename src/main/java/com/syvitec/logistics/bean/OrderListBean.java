/*
 * Holds one page of orders for a list screen: data holds a list of entries, each with the order's
 * id and order_no, express_price, yuyue_time, market_name and a nested orderUserAddress. Field
 * names follow the sample's JSON keys exactly, including the camel-case orderUserAddress next to
 * the snake_case ones.
 */
package com.syvitec.logistics.bean;

import java.util.List;

public class OrderListBean {

    /**
     * code : 0
     * message : 成功
     * data : {"list":[{"id":1,"order_no":"...","express_price":"8.00","yuyue_time":"12:00","market_name":"...",
     *         "orderUserAddress":{"name":"...","province":"...","city":"...","region":"...","detail":"..."}}]}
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
            private String order_no;
            /**
             * express_price stays a String because the server sends it quoted, as in "8.00". It
             * keeps its two decimals for display, but it must be parsed before any arithmetic.
             */
            private String express_price;
            /**
             * yuyue_time is the text as the server sends it, such as "12:00", with no date part.
             */
            private String yuyue_time;
            private String market_name;
            private OrderUserAddressBean orderUserAddress;

            public int getId() {
                return id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getExpress_price() {
                return express_price;
            }

            public String getYuyue_time() {
                return yuyue_time;
            }

            public String getMarket_name() {
                return market_name;
            }

            public OrderUserAddressBean getOrderUserAddress() {
                return orderUserAddress;
            }

            /**
             * The address comes in parts (province, city, region and detail) plus a name, and a
             * caller joins them itself to get one line of text.
             */
            public static class OrderUserAddressBean {
                private String name;
                private String province;
                private String city;
                private String region;
                private String detail;

                public String getName() {
                    return name;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getRegion() {
                    return region;
                }

                public String getDetail() {
                    return detail;
                }
            }
        }
    }
}
