// Stand-in for Realm's io.realm.internal.ImplicitTransaction (Realm Java 0.90): here the tables of
// an open Realm, by model class.
package io.realm.internal;

import io.realm.RealmModel;

import java.util.HashMap;
import java.util.Map;

public class ImplicitTransaction {
    public final Map<Class<? extends RealmModel>, Table> tables = new HashMap<>();
}
