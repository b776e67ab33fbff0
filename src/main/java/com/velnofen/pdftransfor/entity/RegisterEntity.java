/*
 * Holds the register answer: code and message, then a DataBean of five strings, the user id
 * followed by wxid, qqid, sharetitle and sharetext. The user id is kept as text rather than a
 * number, and each of the five stays null until set.
 */
package com.velnofen.pdftransfor.entity;

/**
 * Answer of api/user/register: the user id and the share settings.
 */
public class RegisterEntity {

    private int code;
    private String msg;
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
        /**
         * Kept as text; the dialog fragments in this document send a string read from the "userid"
         * preference under the user_id key.
         */
        private String user_id;
        private String wxid;
        private String qqid;
        private String sharetitle;
        private String sharetext;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getWxid() {
            return wxid;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }

        public String getQqid() {
            return qqid;
        }

        public void setQqid(String qqid) {
            this.qqid = qqid;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public String getSharetext() {
            return sharetext;
        }

        public void setSharetext(String sharetext) {
            this.sharetext = sharetext;
        }
    }
}
