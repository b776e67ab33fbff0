/*
 * Wraps one message string that is set by the constructor and can be replaced later through the
 * setter.
 */
package com.velnofen.pdftransfor.entity;

public class EventMainMessage {

    private String Message;

    public EventMainMessage(String message) {
        Message = message;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
