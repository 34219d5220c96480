package com.syvitec.logistics.bean;

/**
 * The OSS upload callback's answer, handed back as the PUT's response body.
 */
public class OssCallBackBean {

    /**
     * code : 0
     * message : 成功
     * data : {"file_url":"http://.../cmm/1xxx.jpg"}
     */

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}
