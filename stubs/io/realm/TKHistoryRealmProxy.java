// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// HistoryItem: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.HistoryItem;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKHistoryRealmProxy extends HistoryItem implements RealmObjectProxy {
    TKHistoryRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, HistoryItem.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, HistoryItem.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(HistoryItem.class); }

    static String getTableName() { return ProxyHelper.getTableName(HistoryItem.class); }

    static HistoryItem copyOrUpdate(Realm realm, HistoryItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, HistoryItem.class); }

    static HistoryItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static HistoryItem createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static HistoryItem createDetachedCopy(HistoryItem object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
