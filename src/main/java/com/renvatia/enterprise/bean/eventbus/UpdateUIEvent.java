/*
 * Event object that carries one message string; the constructor stores it and the getter returns
 * it.
 */
package com.renvatia.enterprise.bean.eventbus;

public class UpdateUIEvent {
    private String messgae;

    public UpdateUIEvent(String message) {
        this.messgae = message;
    }


    public String getMessgae() {
        return messgae;
    }
}
