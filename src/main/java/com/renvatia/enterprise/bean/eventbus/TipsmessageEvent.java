/*
 * Event object that carries one message string, fixed at construction and read back through its
 * getter.
 */
package com.renvatia.enterprise.bean.eventbus;

public class TipsmessageEvent {
    private String messgae;

    public TipsmessageEvent(String message) {
        this.messgae = message;
    }


    public String getMessgae() {
        return messgae;
    }
}
