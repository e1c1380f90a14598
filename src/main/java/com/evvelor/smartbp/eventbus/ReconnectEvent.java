/*
 * Holds one MAC address string, set at construction and returned unchanged by getMacAddress.
 */
package com.evvelor.smartbp.eventbus;

public class ReconnectEvent {

    private String macAddress;


    public ReconnectEvent(String mac) {
        this.macAddress = mac;
    }

    public String getMacAddress() {
        return macAddress;
    }

}
