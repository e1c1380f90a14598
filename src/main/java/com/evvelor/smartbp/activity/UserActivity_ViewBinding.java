/*
 * Assigns UserActivity's two view fields from a view tree and sets them back to null on unbind.
 */
package com.evvelor.smartbp.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;

public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity target;

    public UserActivity_ViewBinding(UserActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UserActivity_ViewBinding(UserActivity target, View source) {
        this.target = target;
        // These lookups throw if the id is absent, and this one also throws if the view is not a
        // Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.user_toolbar, "field 'toolbar'", Toolbar.class);
        target.btnAddUser = Utils.findRequiredView(source, R.id.add_user, "field 'btnAddUser'");
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        // A second unbind call throws, because the next line clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.btnAddUser = null;
    }
}
