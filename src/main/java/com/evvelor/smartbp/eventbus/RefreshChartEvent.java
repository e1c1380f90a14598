/*
 * Holds one boolean flag fixed at construction; HistoryFragment's handler refreshes on any
 * instance without reading it.
 */
package com.evvelor.smartbp.eventbus;

public class RefreshChartEvent {

    private boolean refresh;

    public RefreshChartEvent(boolean r){
        refresh = r;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
