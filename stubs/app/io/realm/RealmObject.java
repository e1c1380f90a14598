package io.realm;

import java.util.Map;

/**
 * Stand-in (see Store): an object read from the store knows its row, so it can delete itself.
 */
public abstract class RealmObject implements RealmModel {
    transient Store store;
    transient String table;
    transient Map<String, Object> row;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not stored.");
        }
        store.delete(table, row);
    }
}
