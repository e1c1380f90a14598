package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see Store): live results; each read after a change to the store reads it again.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Store store;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> snapshot;
    private int readAt = -1;

    RealmResults(Store store, Class<E> clazz, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.store = store;
        this.clazz = clazz;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    @SuppressWarnings("unchecked")
    private List<E> read() {
        synchronized (store) {
            if (readAt != store.changes || snapshot == null) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> row : store.rows(clazz.getSimpleName())) {
                    if (query.matches(row)) {
                        rows.add(row);
                    }
                }
                if (sortField != null) {
                    // nulls first, as Realm sorts them
                    Comparator<Map<String, Object>> order = Comparator.comparing(
                            row -> (Comparable<Object>) row.get(sortField), Comparator.nullsFirst(Comparator.naturalOrder()));
                    rows.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
                }
                snapshot = new ArrayList<>();
                for (Map<String, Object> row : rows) {
                    snapshot.add(store.object(clazz, row));
                }
                readAt = store.changes;
            }
            return snapshot;
        }
    }

    @Override
    public E get(int index) {
        return read().get(index);
    }

    @Override
    public int size() {
        return read().size();
    }

    @Override
    public E first() {
        return read().get(0);
    }

    @Override
    public E last() {
        List<E> list = read();
        return list.get(list.size() - 1);
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(store, clazz, query, fieldName, sortOrder);
    }

    /**
     * Package-private and takes a plain Runnable; Store.save runs it at once, while Realm delivers
     * change notifications later on the looper.
     */
    void addChangeListener(Runnable listener) {
        store.addListener(listener);
    }
}
