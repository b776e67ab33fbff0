/*
 * Holds an order identifier and a URL as two mutable string properties, each read and written
 * through its own getter and setter.
 */
package com.velnofen.pdftransfor.entity;

public class AliPayEntity {

    private String order_sn;
    private String url;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
