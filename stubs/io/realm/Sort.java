// Stand-in for Realm's io.realm.Sort (Realm Java 0.90): the sort order that the app asks for.
package io.realm;

public enum Sort {
    DESCENDING
}
