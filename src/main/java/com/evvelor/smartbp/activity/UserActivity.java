/*
 * Shows a user screen whose add-user control opens UserInfoActivity. onCreate sets the layout,
 * binds the view fields, installs the toolbar as action bar with an up button, then wires the
 * click handler.
 */
package com.evvelor.smartbp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvelor.smartbp.R;

public class UserActivity extends AppCompatActivity {
    @BindView(R.id.user_toolbar)
    Toolbar toolbar;

    @BindView(R.id.add_user)
    View btnAddUser;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user);
        // Must follow setContentView so the views exist, and must come before the next lines,
        // which use toolbar and btnAddUser.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        iniUI();
    }

    public void iniUI() {
        btnAddUser.setOnClickListener( view -> {
                addUser();
        });

    }

    public void addUser() {
        Intent showContentIntent = new Intent(this, UserInfoActivity.class);
        startActivity(showContentIntent);

    }
}
