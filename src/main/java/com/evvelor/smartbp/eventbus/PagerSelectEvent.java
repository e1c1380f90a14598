/*
 * Holds one int pager index, set at construction; getSelectedPager returns it with no range check.
 */
package com.evvelor.smartbp.eventbus;

public class PagerSelectEvent {

    private int selectedPager;

    public PagerSelectEvent(int pager) {
        selectedPager = pager;
    }

    public int getSelectedPager() {
        return selectedPager;
    }
}
