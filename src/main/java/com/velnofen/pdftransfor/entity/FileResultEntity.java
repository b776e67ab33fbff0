/*
 * Holds the result-url answer: code and message, plus a DataBean with two strings, the converted
 * file's name and where to download it. Both data and its strings stay null until set, so a
 * download step should check them before use.
 */
package com.velnofen.pdftransfor.entity;

/**
 * Answer of api/file/geturl: the result file's name and download url.
 */
public class FileResultEntity {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so getData().getConvert_url() needs a guard.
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
        // 转换后的文件名
        private String after_name;
        // 下载地址
        private String convert_url;

        public String getAfter_name() {
            return after_name;
        }

        public void setAfter_name(String after_name) {
            this.after_name = after_name;
        }

        public String getConvert_url() {
            return convert_url;
        }

        public void setConvert_url(String convert_url) {
            this.convert_url = convert_url;
        }
    }
}
