/*
 * Holds the papers detail answer. data splits into redierDetail, with id_card_ls, id_card_rs,
 * real_name and id_card, and carDetail, with license, car, colour and owner fields. Field names
 * follow the sample's JSON keys, so their spellings stay as they are.
 */
package com.syvitec.logistics.bean;

public class PapersDetailBean {

    /**
     * code : 0 (uploaded) or -1 (not uploaded)
     * message : 成功
     * data : {"redierDetail":{"id_card_ls":"...","id_card_rs":"...","real_name":"...","id_card":"..."},
     *         "carDetail":{"drivers_license":"...","driving_license_positive":"...","driving_license_other":"...",
     *         "car_positive":"...","car_other":"...","car_no":"...","car_coloer":"...","owner_type":"本人",
     *         "driving_owner":"...","driving_cardid":"..."}}
     */

    private int code;
    private String message;
    private DataBean data;

    /**
     * Per the sample, 0 means the papers were uploaded and -1 means they were not. The code here
     * only passes the number on, so a caller checks it before reading data.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Named redierDetail after the JSON key, and it must keep this spelling for the value to
         * be filled.
         */
        private RedierDetailBean redierDetail;
        private CarDetailBean carDetail;

        public RedierDetailBean getRedierDetail() {
            return redierDetail;
        }

        public CarDetailBean getCarDetail() {
            return carDetail;
        }

        public static class RedierDetailBean {
            /**
             * id_card_ls and id_card_rs are plain strings from the server, kept under the JSON key
             * names.
             */
            private String id_card_ls;
            private String id_card_rs;
            private String real_name;
            private String id_card;

            public String getId_card_ls() {
                return id_card_ls;
            }

            public String getId_card_rs() {
                return id_card_rs;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getId_card() {
                return id_card;
            }
        }

        public static class CarDetailBean {
            /**
             * All ten fields of carDetail are Strings, car_no included, so nothing here checks or
             * converts them.
             */
            private String drivers_license;
            private String driving_license_positive;
            private String driving_license_other;
            private String car_positive;
            private String car_other;
            private String car_no;
            /**
             * car_coloer keeps the JSON key's spelling.
             */
            private String car_coloer;
            /**
             * owner_type is free text from the server. The sample's value is 本人.
             */
            private String owner_type;
            private String driving_owner;
            private String driving_cardid;

            public String getDrivers_license() {
                return drivers_license;
            }

            public String getDriving_license_positive() {
                return driving_license_positive;
            }

            public String getDriving_license_other() {
                return driving_license_other;
            }

            public String getCar_positive() {
                return car_positive;
            }

            public String getCar_other() {
                return car_other;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getCar_coloer() {
                return car_coloer;
            }

            public String getOwner_type() {
                return owner_type;
            }

            public String getDriving_owner() {
                return driving_owner;
            }

            public String getDriving_cardid() {
                return driving_cardid;
            }
        }
    }
}
