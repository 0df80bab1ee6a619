// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// ShareUrlHistory: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.ShareUrlHistory;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKShareURLHistoryRealmProxy extends ShareUrlHistory implements RealmObjectProxy {
    TKShareURLHistoryRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, ShareUrlHistory.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, ShareUrlHistory.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(ShareUrlHistory.class); }

    static String getTableName() { return ProxyHelper.getTableName(ShareUrlHistory.class); }

    static ShareUrlHistory copyOrUpdate(Realm realm, ShareUrlHistory object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, ShareUrlHistory.class); }

    static ShareUrlHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static ShareUrlHistory createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static ShareUrlHistory createDetachedCopy(ShareUrlHistory object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
