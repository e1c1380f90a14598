package com.evvelor.smartbp.utility;

public class BpTools {
    /**
     * A band applies only when both values are under its limits, so 115/85 gives 2.
     */
    public static int checkBpResult(int sbp, int dbp) {
        // level from 0 (lowest) to 4 (highest), by systolic and diastolic thresholds
        if (sbp < 90 && dbp < 60) {
            return 0;
        } else if (sbp < 120 && dbp < 80) {
            return 1;
        } else if (sbp < 140 && dbp < 90) {
            return 2;
        } else if (sbp < 160 && dbp < 100) {
            return 3;
        } else {
            return 4;
        }
    }
}
