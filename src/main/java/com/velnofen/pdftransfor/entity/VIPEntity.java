/*
 * Holds the VIP plan answer: code and message, then a DataBean listing ListBean plans, each with
 * an int id, title, price, description and a type flag. The price is text, so any arithmetic on it
 * needs parsing first. The type flag starts at 0 on every plan, so no plan is marked until code
 * sets one to 1.
 */
package com.velnofen.pdftransfor.entity;

import java.util.List;

/**
 * Answer of api/vip/list: the VIP plans.
 */
public class VIPEntity {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Plain int id; an absent value reads as 0.
             */
            private int id;
            private String title;
            /**
             * Kept as a string, so comparing or summing prices means parsing it first.
             */
            private String price;
            private String desc;
            // 1 = 选中
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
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
