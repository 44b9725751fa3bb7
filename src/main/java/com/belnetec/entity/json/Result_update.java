/*
 * Maps only the url from the upload answer; code and msg have no fields here.
 */
package com.belnetec.entity.json;

/**
 * The file upload's answer: {"code":1,"msg":"","data":{"url":"..."}}.
 */
public class Result_update {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
