// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// MostViewUrl: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.MostViewUrl;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKMostViewURLRealmProxy extends MostViewUrl implements RealmObjectProxy {
    TKMostViewURLRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, MostViewUrl.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, MostViewUrl.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(MostViewUrl.class); }

    static String getTableName() { return ProxyHelper.getTableName(MostViewUrl.class); }

    static MostViewUrl copyOrUpdate(Realm realm, MostViewUrl object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, MostViewUrl.class); }

    static MostViewUrl createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static MostViewUrl createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static MostViewUrl createDetachedCopy(MostViewUrl object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
