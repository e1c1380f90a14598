package io.realm;

/** Stand-in (see Store). */
public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
