/*
 * Carries one int message, fixed at construction; the three public constants are the codes defined
 * with it, though the constructor accepts any int.
 */
package com.evvelor.smartbp.eventbus;

public class DfuEvent {

    public static final int ACTION_START_DFU = 1;
    public static final int DFU_FINISHED = 2;
    public static final int DFU_FAILED = 3;

    private int dfuMsg;

    public DfuEvent(int msg) {
        this.dfuMsg = msg;
    }

    public int getDfuMsg() {
        return this.dfuMsg;
    }
}
