/*
 * Holds the document-list answer: code and message, then a DataBean wrapping a list of ListBean
 * rows. Each row is one converted file with its id, name, file address, creation text and format
 * id. The int type field starts at 0 on every row until list code sets it to 1 or 2.
 */
package com.velnofen.pdftransfor.entity;

import java.util.List;

/**
 * Answer of api/document: the user's converted files.
 */
public class DocumentEntity {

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
         * Null until setList is called, so iterating it needs a null check first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int convert_id;
            private String name;
            // 文件地址
            private String newfile;
            /**
             * Kept as raw text; nothing here parses or orders it.
             */
            private String created_at;
            /**
             * An int, so an absent value reads as 0, the same id FormatListEntity's first entry
             * carries.
             */
            private int format_id;
            // 仅客户端使用: 0 普通, 1 可选未选中, 2 已选中
            private int type;

            public int getConvert_id() {
                return convert_id;
            }

            public void setConvert_id(int convert_id) {
                this.convert_id = convert_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNewfile() {
                return newfile;
            }

            public void setNewfile(String newfile) {
                this.newfile = newfile;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getFormat_id() {
                return format_id;
            }

            public void setFormat_id(int format_id) {
                this.format_id = format_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
