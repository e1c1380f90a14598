package com.evvelor.smartbp.application;

import android.app.Application;

import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.MyMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.xutils.x;

public class SmartBPApplication extends Application {
    /**
     * 1 had ResultRealm, 2 added RealmUser and renamed it RealmResult, 3 added note, 4 added name.
     */
    public static final long SCHEMA_VERSION = 4;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new MyMigration())
                .build());
        x.Ext.init(this);
        Constant.initDir();
    }
}
