// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// SearchHistory: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.SearchHistory;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKSearchHistoryRealmProxy extends SearchHistory implements RealmObjectProxy {
    TKSearchHistoryRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, SearchHistory.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, SearchHistory.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(SearchHistory.class); }

    static String getTableName() { return ProxyHelper.getTableName(SearchHistory.class); }

    static SearchHistory copyOrUpdate(Realm realm, SearchHistory object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, SearchHistory.class); }

    static SearchHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static SearchHistory createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static SearchHistory createDetachedCopy(SearchHistory object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
