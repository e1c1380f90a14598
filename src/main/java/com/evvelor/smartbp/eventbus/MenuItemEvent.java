/*
 * Holds one int menu item value, fixed at construction and returned by getMenuItem.
 */
package com.evvelor.smartbp.eventbus;

public class MenuItemEvent {

    private int menuItem;

    public MenuItemEvent(int menuItem) {
        this.menuItem = menuItem;
    }

    public int getMenuItem() {
        return menuItem;
    }
}
