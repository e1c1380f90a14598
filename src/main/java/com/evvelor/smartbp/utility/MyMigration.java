/*
 * Upgrades the Realm schema one version at a time. Each block raises oldVersion so that the next
 * block runs, so a version 1 database gets all three steps in order.
 */
package com.evvelor.smartbp.utility;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion==1) {
            schema.create("RealmUser")
                    .addField("id", int.class, FieldAttribute.INDEXED)
                    .addField("name", String.class)
                    .addField("medical_id", String.class)
                    .addField("avatar", byte[].class)
                    .addField("birth", Date.class)
                    .addField("gender", String.class);
            // The old record class is renamed in place, so its stored objects keep their data
            // under the new name.
            schema.rename("ResultRealm", "RealmResult");

            oldVersion++;
        }

        if (oldVersion==2){
            schema.get("RealmResult").addField("note",String.class);
            oldVersion++;
        }

        if (oldVersion==3){
            schema.get("RealmResult").addField("name",String.class);
        }

    }
}
