/*
 * Binds UserInfoActivity's avatar button, toolbar, birthday text field and gender spinner from a
 * view tree, and clears them on unbind. Lookup runs once, in the constructor.
 */
package com.evvelor.smartbp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view has the wrong type, so the layout
        // must contain all four.
        target.editAvatar = Utils.findRequiredViewAsType(source, R.id.editAvatar, "field 'editAvatar'", ImageButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.userInfo_toolbar, "field 'toolbar'", Toolbar.class);
        target.editBirthday = Utils.findRequiredViewAsType(source, R.id.editBirthday, "field 'editBirthday'", EditText.class);
        target.editGender = Utils.findRequiredViewAsType(source, R.id.editGender, "field 'editGender'", Spinner.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // Guards against unbinding twice, since target is set to null next.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.editAvatar = null;
        target.toolbar = null;
        target.editBirthday = null;
        target.editGender = null;
    }
}
