// Stand-in for Realm's io.realm.internal.RealmObjectProxy (Realm Java 0.90): marks the proxy
// subclass of a model, whose instances are the managed objects.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy {
    class CacheData<E extends RealmModel> {
    }
}
