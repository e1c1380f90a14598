package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in (see Store): conditions joined by "and", in groups joined by or().
 */
public class RealmQuery<E extends RealmModel> {
    private final Store store;
    private final Class<E> clazz;
    private final List<List<Predicate<Map<String, Object>>>> groups = new ArrayList<>();

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    /**
     * An unknown field reads as null here, so equalTo and isNull still run, where Realm throws for
     * it.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        groups.get(groups.size() - 1).add(row -> Store.equal(row.get(fieldName), value));
        return this;
    }

    public RealmQuery<E> isNull(String fieldName) {
        groups.get(groups.size() - 1).add(row -> row.get(fieldName) == null);
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    boolean matches(Map<String, Object> row) {
        for (List<Predicate<Map<String, Object>>> group : groups) {
            if (group.stream().allMatch(p -> p.test(row))) {
                return true;
            }
        }
        return false;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, this, null, Sort.ASCENDING);
    }

    /**
     * Null when nothing matches.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
