/*
 * Holds four image-path slots for one preview page. Every setter turns null into "", so a slot
 * holds a path exactly when its string is non-empty, and callers can test it with isEmpty() alone.
 */
package com.velnofen.pdftransfor.entity;

/**
 * One preview page of up to four image paths; an empty slot is "" (never null).
 */
public class ImgEntity {

    private String one = "";
    private String two = "";
    private String three = "";
    private String four = "";

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one == null ? "" : one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two == null ? "" : two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three == null ? "" : three;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four == null ? "" : four;
    }
}
