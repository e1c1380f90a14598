package io.realm;

/** Stand-in (see Store): what the store keeps. */
public interface RealmModel {
}
