/*
 * Holds one boolean failure flag, fixed at construction and returned by isFailed.
 */
package com.evvelor.smartbp.eventbus;

public class ConnectFailEvent {

    private boolean failed;

    public ConnectFailEvent(boolean failed) {
        this.failed = failed;
    }

    public boolean isFailed() {
        return failed;
    }
}
