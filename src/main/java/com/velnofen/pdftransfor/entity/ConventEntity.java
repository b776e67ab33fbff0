/*
 * Holds the upload answer as three plain fields: a numeric code, a message, and a nested DataBean
 * whose only value is the convert id. Nothing here checks or derives a value.
 */
package com.velnofen.pdftransfor.entity;

/**
 * Answer of api/file/convert (upload); code 101 = no free conversions left.
 */
public class ConventEntity {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so a caller must check it before reading convert_id.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int convert_id;

        public int getConvert_id() {
            return convert_id;
        }

        public void setConvert_id(int convert_id) {
            this.convert_id = convert_id;
        }
    }
}
