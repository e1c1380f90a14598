/*
 * Looks up four views in a BaseActivity's window and assigns them to its toolbar, bnve, viewPager
 * and titleBar fields when constructed, then clears those fields again in unbind. The one-argument
 * constructor searches the activity's decor view, so setContentView must already have run.
 */
package com.evvelor.smartbp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.widget.MyViewPager;

/**
 * Each lookup fails at once if its id is absent or the view has another type, so the layout must
 * contain all four views.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve, "field 'bnve'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bnve = null;
    target.viewPager = null;
    target.titleBar = null;
  }
}
