/*
 * Holds the home-screen answer: code and message, then a DataBean with a list of BannerBean pages.
 * Each page carries an image address, a link, a type and a title. The int type reads as 0 when it
 * is never set, so such a banner does not fall into the type-1 case.
 */
package com.velnofen.pdftransfor.entity;

import java.util.List;

/**
 * Answer of api/index: the home banner pages.
 */
public class IndexEntity {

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
         * Null until setBanner runs; a caller needs to handle both null and an empty list before
         * showing banners.
         */
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public static class BannerBean {
            // 图片地址
            private String image;
            // 跳转链接, "" = 无
            private String link;
            // 1 = 打开VIP页面
            private int type;
            /**
             * Only display text; none of the other fields depends on it.
             */
            private String title;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
