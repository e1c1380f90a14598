package io.realm;

/** Stand-in (see Store). */
public enum Sort {
    ASCENDING, DESCENDING
}
