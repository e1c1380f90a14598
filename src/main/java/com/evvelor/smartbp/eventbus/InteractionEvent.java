package com.evvelor.smartbp.eventbus;

/**
 * A page action as a key and a value; key 1 with value 1 asks the history page for its report.
 */
public class InteractionEvent {
    private int key;
    private int value;

    public InteractionEvent(int key, int value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
