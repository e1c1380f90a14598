/*
 * Writes a fake store file at the default Realm path and opens Realm so the migration runs, then
 * reads the file back to check the version and the tables. The file is a Java serialization
 * stream: a long version followed by a map from table name to a list of rows. The tests rely on
 * the default Realm reading and writing this same format. writeStore builds one reading row for a
 * chosen starting schema. openAndRead queries through Realm before it reads the file, so what it
 * reads is the migrated state.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvelor.smartbp.items.RealmResult;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** MyMigration takes a store of schema 1, 2 or 3 to the current one. */
public class MigrationTest extends AppTest {
    /**
     * default.realm in the app's files directory is where the default Realm configuration keeps
     * its file.
     */
    private final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "default.realm");

    private void writeStore(long version, String table, String... extraFields) throws Exception {
        HashMap<String, Object> row = new HashMap<>();
        // Every row gets the same fixed values. openAndRead checks the sys_pressure of 120 after
        // migration.
        row.put("date", 1_700_000_000_000L);
        row.put("user_id", 1);
        row.put("status_code", 3);
        row.put("sys_pressure", 120);
        row.put("dia_pressure", 80);
        row.put("mean_pressure", 93);
        row.put("pr", 70);
        for (String field : extraFields) {
            // Each extra field holds kept plus its name, so a test can check that the value
            // survived, as the version 3 test does with note.
            row.put(field, "kept " + field);
        }
        HashMap<String, ArrayList<Map<String, Object>>> tables = new HashMap<>();
        tables.put(table, new ArrayList<>(List.of(row)));
        // Only stores above version 1 get a RealmUser table here. The version 1 test expects
        // migration to add it.
        if (version > 1) {
            tables.put("RealmUser", new ArrayList<>());
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(version);
            out.writeObject(tables);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, ArrayList<Map<String, Object>>> openAndRead(long[] version) throws Exception {
        // The query opens Realm first, which applies the migration, so the file read afterwards
        // holds the migrated tables.
        RealmResult reading = Realm.getDefaultInstance().where(RealmResult.class).findFirst();
        assertEquals(120, reading.getSys_pressure());
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The version goes out through the one-element array because the method already
            // returns the tables.
            version[0] = in.readLong();
            return (Map<String, ArrayList<Map<String, Object>>>) in.readObject();
        }
    }

    @Test
    public void fromVersion1TheReadingsAreRenamedAndGetNoteAndNameBesideTheUsers() throws Exception {
        writeStore(1, "ResultRealm");
        long[] version = new long[1];
        Map<String, ArrayList<Map<String, Object>>> stored = openAndRead(version);
        // After migration the stored version must be 4.
        assertEquals(4, version[0]);
        // ResultRealm must be gone, with its row now under RealmResult.
        assertFalse(stored.containsKey("ResultRealm"));
        assertTrue(stored.containsKey("RealmUser"));
        Map<String, Object> row = stored.get("RealmResult").get(0);
        assertTrue(row.containsKey("note") && row.containsKey("name"));

        // Writing note and name and then querying by name checks that the added fields are usable,
        // not merely present.
        RealmResult reading = Realm.getDefaultInstance().where(RealmResult.class).findFirst();
        reading.setNote("first");
        reading.setName("Dad");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(reading));
        RealmResult again = Realm.getDefaultInstance().where(RealmResult.class).equalTo("name", "Dad").findFirst();
        assertEquals("first", again.getNote());
    }

    @Test
    public void fromVersion2TheReadingsGetNoteAndName() throws Exception {
        writeStore(2, "RealmResult");
        Map<String, Object> row = openAndRead(new long[1]).get("RealmResult").get(0);
        assertTrue(row.containsKey("note") && row.containsKey("name"));
        // A note added by migration reads back as null.
        assertNull(Realm.getDefaultInstance().where(RealmResult.class).findFirst().getNote());
    }

    @Test
    public void fromVersion3TheReadingsKeepTheirNoteAndGetAName() throws Exception {
        writeStore(3, "RealmResult", "note");
        Map<String, Object> row = openAndRead(new long[1]).get("RealmResult").get(0);
        assertTrue(row.containsKey("name"));
        // A note that existed before the migration survives unchanged.
        assertEquals("kept note", Realm.getDefaultInstance().where(RealmResult.class).findFirst().getNote());
    }
}
