// Stand-in for Realm's io.realm.RealmModel (Realm Java 0.90): the marker of a model class.
package io.realm;

public interface RealmModel {
}
