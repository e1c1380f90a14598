package io.realm;

/** Stand-in (see Store): the store as a migration sees it. */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(Store store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
