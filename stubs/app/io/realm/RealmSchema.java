package io.realm;

import java.util.ArrayList;

/** Stand-in (see Store): the stored classes, each a table of rows. */
public class RealmSchema {
    private final Store store;

    RealmSchema(Store store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        store.tables.putIfAbsent(className, new ArrayList<>());
        return new RealmObjectSchema(store, className);
    }

    public RealmSchema rename(String oldClassName, String newClassName) {
        store.tables.put(newClassName, store.tables.remove(oldClassName));
        return this;
    }

    /**
     * Null when no such class is stored.
     */
    public RealmObjectSchema get(String className) {
        return store.tables.containsKey(className) ? new RealmObjectSchema(store, className) : null;
    }
}
