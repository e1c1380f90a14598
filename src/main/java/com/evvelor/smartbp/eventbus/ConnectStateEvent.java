/*
 * Holds one boolean connection state, set at construction; isConnected returns it unchanged.
 */
package com.evvelor.smartbp.eventbus;

public class ConnectStateEvent {

    private boolean connectState;

    public ConnectStateEvent(boolean connectState) {
        this.connectState = connectState;
    }

    public boolean isConnected() {
        return connectState;
    }
}
