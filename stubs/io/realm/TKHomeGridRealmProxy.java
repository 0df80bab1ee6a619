// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// HomeGrid: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.HomeGrid;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKHomeGridRealmProxy extends HomeGrid implements RealmObjectProxy {
    TKHomeGridRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, HomeGrid.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, HomeGrid.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(HomeGrid.class); }

    static String getTableName() { return ProxyHelper.getTableName(HomeGrid.class); }

    static HomeGrid copyOrUpdate(Realm realm, HomeGrid object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, HomeGrid.class); }

    static HomeGrid createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static HomeGrid createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static HomeGrid createDetachedCopy(HomeGrid object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
