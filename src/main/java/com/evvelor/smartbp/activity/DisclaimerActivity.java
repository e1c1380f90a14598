/*
 * Shows the disclaimer layout under a toolbar whose back arrow simply finishes the activity.
 */
package com.evvelor.smartbp.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvelor.smartbp.R;

public class DisclaimerActivity extends AppCompatActivity {

    @BindView(R.id.toolBar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        ButterKnife.bind(this);
        setToolBar();
    }

    /**
     * Hides the action bar title and shows the up arrow. Its click calls finish rather than
     * navigating to a parent activity.
     */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }
}
