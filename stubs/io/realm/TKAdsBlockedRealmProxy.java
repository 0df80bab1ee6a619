// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// AdsBlockedEntry: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.AdsBlockedEntry;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKAdsBlockedRealmProxy extends AdsBlockedEntry implements RealmObjectProxy {
    /**
     * The ColumnInfo is ignored and the model's own fields hold the row, unlike Realm's generated
     * proxy, which keeps it for the column indexes of its native row.
     */
    TKAdsBlockedRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, AdsBlockedEntry.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, AdsBlockedEntry.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(AdsBlockedEntry.class); }

    static String getTableName() { return ProxyHelper.getTableName(AdsBlockedEntry.class); }

    static AdsBlockedEntry copyOrUpdate(Realm realm, AdsBlockedEntry object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, AdsBlockedEntry.class); }

    /**
     * The JSON and detached-copy members throw here, unlike Realm's generated code, which builds
     * or copies objects in them.
     */
    static AdsBlockedEntry createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static AdsBlockedEntry createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static AdsBlockedEntry createDetachedCopy(AdsBlockedEntry object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
