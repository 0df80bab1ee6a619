// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// UrlTrace: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.UrlTrace;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKUrlTraceRealmProxy extends UrlTrace implements RealmObjectProxy {
    TKUrlTraceRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, UrlTrace.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, UrlTrace.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(UrlTrace.class); }

    static String getTableName() { return ProxyHelper.getTableName(UrlTrace.class); }

    static UrlTrace copyOrUpdate(Realm realm, UrlTrace object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, UrlTrace.class); }

    static UrlTrace createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static UrlTrace createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static UrlTrace createDetachedCopy(UrlTrace object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
