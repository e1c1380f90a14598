/*
 * Wraps one BleResponse, fixed at construction and returned unchanged by getBleResponse; the
 * object holds no other state.
 */
package com.evvelor.smartbp.eventbus;

import com.evvelor.smartbp.ble.BleResponse;

public class BleResponseEvent {

    private BleResponse bleResponse;

    public BleResponseEvent(BleResponse bleResponse) {
        this.bleResponse = bleResponse;
    }


    public BleResponse getBleResponse() {
        return bleResponse;
    }
}
