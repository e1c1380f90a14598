/*
 * Carries no data at all, so the event's type alone is the signal.
 */
package com.evvelor.smartbp.eventbus;

public class RefreshHistoryEvent {

    public RefreshHistoryEvent(){
    }
}
