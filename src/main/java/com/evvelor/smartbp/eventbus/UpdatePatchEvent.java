/*
 * Wraps one UpdatePatch, fixed at construction and returned by getUpdatePatch; the class holds no
 * other state.
 */
package com.evvelor.smartbp.eventbus;

import com.evvelor.smartbp.items.UpdatePatch;

public class UpdatePatchEvent {

    private UpdatePatch updatePatch;

    public UpdatePatchEvent(UpdatePatch updatePatch) {
        this.updatePatch = updatePatch;
    }

    public UpdatePatch getUpdatePatch() {
        return updatePatch;
    }
}
