// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// SuggestUrl: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.SuggestUrl;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKSuggestUrlRealmProxy extends SuggestUrl implements RealmObjectProxy {
    TKSuggestUrlRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, SuggestUrl.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, SuggestUrl.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(SuggestUrl.class); }

    static String getTableName() { return ProxyHelper.getTableName(SuggestUrl.class); }

    static SuggestUrl copyOrUpdate(Realm realm, SuggestUrl object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, SuggestUrl.class); }

    static SuggestUrl createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static SuggestUrl createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static SuggestUrl createDetachedCopy(SuggestUrl object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
