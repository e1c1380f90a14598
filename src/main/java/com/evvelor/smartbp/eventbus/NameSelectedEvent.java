/*
 * Holds one int position, set at construction and returned by getPosition.
 */
package com.evvelor.smartbp.eventbus;

public class NameSelectedEvent {
    private int p;

    public NameSelectedEvent(int p) {
        this.p = p;
    }
    public int getPosition(){
        return p;
    }
}
