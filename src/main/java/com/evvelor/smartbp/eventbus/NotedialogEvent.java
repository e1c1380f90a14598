/*
 * Holds one note string, fixed at construction; getNote returns it as given.
 */
package com.evvelor.smartbp.eventbus;

public class NotedialogEvent {

    private String note;


    public NotedialogEvent(String n){
        this.note = n;
    }

    public String getNote() {
        return note;
    }

}
