/*
 * Carries only a status code and message for a conversion poll; an absent code reads as 0, which
 * is none of the listed states.
 */
package com.velnofen.pdftransfor.entity;

/**
 * Answer of api/file/query: code 1 = converting, 3 = done, 2 = failed.
 */
public class FielQueryEntity {

    private int code;
    private String msg;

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
}
