package io.realm;

import java.util.Map;

/** Stand-in (see Store): one stored class. */
public class RealmObjectSchema {
    private final Store store;
    private final String className;

    RealmObjectSchema(Store store, String className) {
        this.store = store;
        this.className = className;
    }

    /**
     * Every stored row gets the field, at its type's default (0, false or null).
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        Object value = Store.defaultValue(fieldType);
        for (Map<String, Object> row : store.tables.get(className)) {
            row.putIfAbsent(fieldName, value);
        }
        return this;
    }
}
