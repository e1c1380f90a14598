package io.realm;

import android.content.Context;

/** Stand-in (see Store): a handle on the store of a configuration. */
public class Realm {
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(Store.open(context.getFilesDir(), defaultConfiguration));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Runs the transaction and writes the store once it is done.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
            store.save();
        }
    }

    /**
     * Both copy methods return the object they are given, where Realm returns a managed copy.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        store.put(object, true);
        return object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        store.put(object, false);
        return object;
    }

    /**
     * Does nothing here; Realm releases the instance.
     */
    public void close() {
    }
}
