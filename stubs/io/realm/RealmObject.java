// Stand-in for Realm's io.realm.RealmObject (Realm Java 0.90): the base of the models. A managed
// object (a proxy that the Realm stand-in made) knows its Realm, so it can delete itself.
package io.realm;

public abstract class RealmObject implements RealmModel {
    Realm realm;

    public void deleteFromRealm() {
        realm.delete(this);
    }

    public void removeFromRealm() {
        deleteFromRealm();
    }
}
