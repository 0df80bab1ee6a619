// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// UrlRecord: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.UrlRecord;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKUrlRealmProxy extends UrlRecord implements RealmObjectProxy {
    TKUrlRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, UrlRecord.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, UrlRecord.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(UrlRecord.class); }

    static String getTableName() { return ProxyHelper.getTableName(UrlRecord.class); }

    static UrlRecord copyOrUpdate(Realm realm, UrlRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, UrlRecord.class); }

    static UrlRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static UrlRecord createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static UrlRecord createDetachedCopy(UrlRecord object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
