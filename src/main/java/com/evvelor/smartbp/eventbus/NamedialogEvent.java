/*
 * Holds one name string, fixed at construction; getName returns it as given, null included.
 */
package com.evvelor.smartbp.eventbus;

public class NamedialogEvent {

    private String name;


    public NamedialogEvent (String n){
        this.name = n;
    }

    public String getName() {
        return name;
    }

}
