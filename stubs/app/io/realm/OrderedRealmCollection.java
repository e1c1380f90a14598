package io.realm;

import java.util.List;

/** Stand-in (see Store). */
public interface OrderedRealmCollection<E> extends List<E> {
    E first();

    E last();

    /**
     * Declares only first, last and one sort of Realm's many methods.
     */
    OrderedRealmCollection<E> sort(String fieldName, Sort sortOrder);
}
