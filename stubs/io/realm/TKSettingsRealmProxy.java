// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// Settings2: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.Settings2;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKSettingsRealmProxy extends Settings2 implements RealmObjectProxy {
    TKSettingsRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, Settings2.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, Settings2.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(Settings2.class); }

    static String getTableName() { return ProxyHelper.getTableName(Settings2.class); }

    static Settings2 copyOrUpdate(Realm realm, Settings2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, Settings2.class); }

    static Settings2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static Settings2 createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static Settings2 createDetachedCopy(Settings2 object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
