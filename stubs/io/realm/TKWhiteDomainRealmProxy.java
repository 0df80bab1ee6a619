// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// WhiteDomain: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.WhiteDomain;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKWhiteDomainRealmProxy extends WhiteDomain implements RealmObjectProxy {
    TKWhiteDomainRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, WhiteDomain.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, WhiteDomain.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(WhiteDomain.class); }

    static String getTableName() { return ProxyHelper.getTableName(WhiteDomain.class); }

    static WhiteDomain copyOrUpdate(Realm realm, WhiteDomain object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, WhiteDomain.class); }

    static WhiteDomain createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static WhiteDomain createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static WhiteDomain createDetachedCopy(WhiteDomain object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
