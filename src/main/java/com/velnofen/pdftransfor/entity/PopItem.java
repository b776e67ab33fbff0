/*
 * Carries one public name string, set once by the constructor.
 */
package com.velnofen.pdftransfor.entity;

public class PopItem {


  public String name;

    public PopItem(String name) {
        this.name = name;
    }
}
