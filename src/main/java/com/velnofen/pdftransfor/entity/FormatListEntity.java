/*
 * Holds the format-filter answer: a code and message, then a DataBean listing ListBean entries
 * that each pair a numeric format id with its display text. Nothing sorts or checks the list, so
 * entries keep the order they were set in. The leading id-0 entry is present only if the answer
 * puts it there.
 */
package com.velnofen.pdftransfor.entity;

import java.util.List;

/**
 * Answer of api/formatlist: the filter formats, first {0, "全部"}.
 */
public class FormatListEntity {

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
         * Null until setList runs; iterate only after a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int format_id;
            private String format;

            public int getFormat_id() {
                return format_id;
            }

            public void setFormat_id(int format_id) {
                this.format_id = format_id;
            }

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }
        }
    }
}
