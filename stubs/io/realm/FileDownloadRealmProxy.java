// Stand-in for the proxy class that Realm's annotation processor (Realm Java 0.90) generates for
// FileDownload: its instances are the managed objects; its statics go to the generic ProxyHelper.
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.model.FileDownload;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FileDownloadRealmProxy extends FileDownload implements RealmObjectProxy {
    /**
     * The ColumnInfo is ignored and the model's own fields hold the row, unlike Realm's generated
     * proxy, which keeps it for the column indexes of its native row.
     */
    FileDownloadRealmProxy(ColumnInfo columnInfo) { }

    static Table initTable(ImplicitTransaction transaction) { return ProxyHelper.initTable(transaction, FileDownload.class); }

    static ColumnInfo validateTable(ImplicitTransaction transaction) { return ProxyHelper.validateTable(transaction, FileDownload.class); }

    static List<String> getFieldNames() { return ProxyHelper.getFieldNames(FileDownload.class); }

    static String getTableName() { return ProxyHelper.getTableName(FileDownload.class); }

    static FileDownload copyOrUpdate(Realm realm, FileDownload object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, FileDownload.class); }

    /**
     * The JSON and detached-copy members throw here, unlike Realm's generated code, which builds
     * or copies objects in them.
     */
    static FileDownload createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.unused(); }

    static FileDownload createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.unused(); }

    static FileDownload createDetachedCopy(FileDownload object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) { throw ProxyHelper.unused(); }
}
