package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's database, whose native library can't load on the JVM. A small store that
 * does the work the app asks of Realm: each class is a table of rows (field name to value), kept
 * in one file in the app's files, with a schema version; opening an older file runs the
 * configuration's migration on the rows. Objects handed out are copies of their rows that know
 * their row, so deleteFromRealm works; copyToRealmOrUpdate replaces the row with the same
 * {@code @PrimaryKey}. Every change is written to the file at once and told to the listeners.
 */
final class Store {
    private static final Map<String, Store> OPEN = new HashMap<>();

    private final File file;
    long version;
    HashMap<String, ArrayList<Map<String, Object>>> tables = new HashMap<>();
    /** Counts the changes, so live results know when to read again. */
    int changes;
    private final List<WeakReference<Runnable>> listeners = new ArrayList<>();

    private Store(File file) {
        this.file = file;
    }

    static synchronized Store open(File dir, RealmConfiguration config) {
        File file = new File(dir, config.name);
        Store store = OPEN.get(file.getPath());
        if (store == null) {
            store = new Store(file);
            store.load(config);
            OPEN.put(file.getPath(), store);
        }
        return store;
    }

    @SuppressWarnings("unchecked")
    private void load(RealmConfiguration config) {
        version = config.schemaVersion;
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long stored = in.readLong();
            tables = (HashMap<String, ArrayList<Map<String, Object>>>) in.readObject();
            if (stored < config.schemaVersion) {
                if (config.migration == null) {
                    throw new IllegalStateException("Migration is required from version " + stored);
                }
                config.migration.migrate(new DynamicRealm(this), stored, config.schemaVersion);
                save();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }

    synchronized void save() {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(version);
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
        changes++;
        for (Iterator<WeakReference<Runnable>> it = listeners.iterator(); it.hasNext(); ) {
            Runnable listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                listener.run();
            }
        }
    }

    synchronized void addListener(Runnable listener) {
        listeners.add(new WeakReference<>(listener));
    }

    synchronized List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    synchronized void delete(String table, Map<String, Object> row) {
        rows(table).removeIf(r -> r == row);
    }

    /**
     * Adds the object's row, or with a primary key and update, overwrites the row holding that key.
     */
    synchronized void put(RealmModel object, boolean update) {
        String table = object.getClass().getSimpleName();
        Map<String, Object> row = new HashMap<>();
        String key = null;
        try {
            for (Field field : fields(object.getClass())) {
                row.put(field.getName(), field.get(object));
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    key = field.getName();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, Object> stored : rows(table)) {
            if (key != null && equal(stored.get(key), row.get(key))) {
                if (!update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + row.get(key));
                }
                stored.clear();
                stored.putAll(row);
                return;
            }
        }
        rows(table).add(row);
    }

    <E> E object(Class<E> clazz, Map<String, Object> row) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : fields(clazz)) {
                if (row.containsKey(field.getName())) {
                    field.set(object, row.get(field.getName()));
                }
            }
            RealmObject managed = (RealmObject) object;
            managed.store = this;
            managed.table = clazz.getSimpleName();
            managed.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Object defaultValue(Class<?> type) {
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == boolean.class) return false;
        return null;
    }
}
