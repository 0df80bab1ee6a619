// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// DownloadHistory: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.DownloadHistory;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKDownloadHistoryRealmProxy extends DownloadHistory implements RealmObjectProxy {
    TKDownloadHistoryRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, DownloadHistory.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, DownloadHistory.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(DownloadHistory.class); }

    static String getTableName() { return ProxyHelper.getTableName(DownloadHistory.class); }

    static DownloadHistory copyOrUpdate(Realm realm, DownloadHistory object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, DownloadHistory.class); }

    static DownloadHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static DownloadHistory createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static DownloadHistory createDetachedCopy(DownloadHistory object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
