// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// Bookmark: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.Bookmark;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TKBookmarkRealmProxy extends Bookmark implements RealmObjectProxy {
    TKBookmarkRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, Bookmark.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, Bookmark.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(Bookmark.class); }

    static String getTableName() { return ProxyHelper.getTableName(Bookmark.class); }

    static Bookmark copyOrUpdate(Realm realm, Bookmark object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, Bookmark.class); }

    static Bookmark createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static Bookmark createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static Bookmark createDetachedCopy(Bookmark object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
