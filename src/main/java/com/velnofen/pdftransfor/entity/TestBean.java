package com.velnofen.pdftransfor.entity;

/**
 * Selection mark of one page style: 1 = selected, 0 = not.
 */
public class TestBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
