/*
 * Maps each of fourteen persisted model classes to the generated proxy class that creates, checks,
 * builds and copies its storage, so the Realm runtime can work through one RealmProxyMediator
 * without naming those models itself. Every dispatch method compares the requested class against
 * the same fixed chain of model classes, in the same order, and forwards to a static method or
 * constructor of the matching proxy, casting the result back to the caller's type. A class outside
 * the chain ends in the exception from getMissingProxyClassException. The only shared state is the
 * unmodifiable MODEL_CLASSES set, built once when the class loads.
 */
package io.realm;

import android.util.JsonReader;

import com.tk.bit.galaxybrowser.database.AdsBlockedEntry;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.DownloadHistory;
import com.tk.bit.galaxybrowser.database.HistoryItem;
import com.tk.bit.galaxybrowser.database.HomeGrid;
import com.tk.bit.galaxybrowser.database.MostViewUrl;
import com.tk.bit.galaxybrowser.database.SearchHistory;
import com.tk.bit.galaxybrowser.database.Settings2;
import com.tk.bit.galaxybrowser.database.ShareUrlHistory;
import com.tk.bit.galaxybrowser.database.SuggestUrl;
import com.tk.bit.galaxybrowser.database.UrlRecord;
import com.tk.bit.galaxybrowser.database.UrlTrace;
import com.tk.bit.galaxybrowser.database.WhiteDomain;
import com.tk.bit.galaxybrowser.model.FileDownload;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so only code in io.realm can refer to it; it keeps no per-instance fields, so
 * every call depends only on its arguments and the static model set.
 */
class TKModuleMediator extends RealmProxyMediator {

    /**
     * The set getModelClasses hands out, wrapped unmodifiable so callers cannot add or remove
     * models and it stays in step with the if-chains below, each of which names exactly these
     * fourteen classes.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet, so iteration over the finished set follows hashing rather than the order of
        // the add calls below; nothing in this class depends on that order.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Adding a model means one add here plus one branch in each of the nine dispatch methods
        // below; a model listed here but left out of a chain still falls through to
        // getMissingProxyClassException in that method.
        modelClasses.add(DownloadHistory.class);
        modelClasses.add(Settings2.class);
        modelClasses.add(WhiteDomain.class);
        modelClasses.add(AdsBlockedEntry.class);
        modelClasses.add(Bookmark.class);
        modelClasses.add(HistoryItem.class);
        modelClasses.add(MostViewUrl.class);
        modelClasses.add(ShareUrlHistory.class);
        modelClasses.add(UrlTrace.class);
        modelClasses.add(SuggestUrl.class);
        modelClasses.add(SearchHistory.class);
        modelClasses.add(UrlRecord.class);
        modelClasses.add(HomeGrid.class);
        // FileDownload is the one model taken from the model package rather than the database
        // package.
        modelClasses.add(FileDownload.class);
        // Assigned once, after all fourteen adds have run, so MODEL_CLASSES is only ever seen
        // complete.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the storage table for one model by forwarding the open transaction to that model's
     * proxy initTable and returning the Table the proxy gives back.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // Runs the base-class check on clazz before any comparison, as does every other method
        // here that receives a Class argument.
        checkClass(clazz);

        // Matching uses equals on Class, so only the exact model class matches; a subclass of
        // DownloadHistory, for example, fails every branch and reaches the exception.
        if (clazz.equals(DownloadHistory.class)) {
            return TKDownloadHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(Settings2.class)) {
            // Proxy names do not always mirror model names: Settings2 goes to
            // TKSettingsRealmProxy, HistoryItem to TKHistoryRealmProxy, UrlRecord to
            // TKUrlRealmProxy and AdsBlockedEntry to TKAdsBlockedRealmProxy, and every chain below
            // keeps the same pairing.
            return TKSettingsRealmProxy.initTable(transaction);
        } else if (clazz.equals(WhiteDomain.class)) {
            return TKWhiteDomainRealmProxy.initTable(transaction);
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return TKAdsBlockedRealmProxy.initTable(transaction);
        } else if (clazz.equals(Bookmark.class)) {
            return TKBookmarkRealmProxy.initTable(transaction);
        } else if (clazz.equals(HistoryItem.class)) {
            return TKHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(MostViewUrl.class)) {
            return TKMostViewURLRealmProxy.initTable(transaction);
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return TKShareURLHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(UrlTrace.class)) {
            return TKUrlTraceRealmProxy.initTable(transaction);
        } else if (clazz.equals(SuggestUrl.class)) {
            return TKSuggestUrlRealmProxy.initTable(transaction);
        } else if (clazz.equals(SearchHistory.class)) {
            return TKSearchHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(UrlRecord.class)) {
            return TKUrlRealmProxy.initTable(transaction);
        } else if (clazz.equals(HomeGrid.class)) {
            return TKHomeGridRealmProxy.initTable(transaction);
        } else if (clazz.equals(FileDownload.class)) {
            // FileDownloadRealmProxy is the only proxy without the TK prefix.
            return FileDownloadRealmProxy.initTable(transaction);
        } else {
            // Reached only when clazz equals none of the fourteen models; the exception is built
            // by the base class and thrown here, so nothing is returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the matching proxy to check the existing table for this model and returns the
     * ColumnInfo it produces, the same type newInstance accepts when it builds a proxy.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, ImplicitTransaction realm) {
        checkClass(clazz);

        if (clazz.equals(DownloadHistory.class)) {
            // The parameter named realm is an ImplicitTransaction, the same kind createTable
            // receives, not a Realm instance.
            return TKDownloadHistoryRealmProxy.validateTable(realm);
        } else if (clazz.equals(Settings2.class)) {
            return TKSettingsRealmProxy.validateTable(realm);
        } else if (clazz.equals(WhiteDomain.class)) {
            return TKWhiteDomainRealmProxy.validateTable(realm);
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return TKAdsBlockedRealmProxy.validateTable(realm);
        } else if (clazz.equals(Bookmark.class)) {
            return TKBookmarkRealmProxy.validateTable(realm);
        } else if (clazz.equals(HistoryItem.class)) {
            return TKHistoryRealmProxy.validateTable(realm);
        } else if (clazz.equals(MostViewUrl.class)) {
            return TKMostViewURLRealmProxy.validateTable(realm);
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return TKShareURLHistoryRealmProxy.validateTable(realm);
        } else if (clazz.equals(UrlTrace.class)) {
            return TKUrlTraceRealmProxy.validateTable(realm);
        } else if (clazz.equals(SuggestUrl.class)) {
            return TKSuggestUrlRealmProxy.validateTable(realm);
        } else if (clazz.equals(SearchHistory.class)) {
            return TKSearchHistoryRealmProxy.validateTable(realm);
        } else if (clazz.equals(UrlRecord.class)) {
            return TKUrlRealmProxy.validateTable(realm);
        } else if (clazz.equals(HomeGrid.class)) {
            return TKHomeGridRealmProxy.validateTable(realm);
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.validateTable(realm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of persisted field names exactly as the matching proxy supplies it; whether
     * that list can be modified is decided by the proxy, not here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(DownloadHistory.class)) {
            return TKDownloadHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(Settings2.class)) {
            return TKSettingsRealmProxy.getFieldNames();
        } else if (clazz.equals(WhiteDomain.class)) {
            return TKWhiteDomainRealmProxy.getFieldNames();
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return TKAdsBlockedRealmProxy.getFieldNames();
        } else if (clazz.equals(Bookmark.class)) {
            return TKBookmarkRealmProxy.getFieldNames();
        } else if (clazz.equals(HistoryItem.class)) {
            return TKHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(MostViewUrl.class)) {
            return TKMostViewURLRealmProxy.getFieldNames();
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return TKShareURLHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(UrlTrace.class)) {
            return TKUrlTraceRealmProxy.getFieldNames();
        } else if (clazz.equals(SuggestUrl.class)) {
            return TKSuggestUrlRealmProxy.getFieldNames();
        } else if (clazz.equals(SearchHistory.class)) {
            return TKSearchHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(UrlRecord.class)) {
            return TKUrlRealmProxy.getFieldNames();
        } else if (clazz.equals(HomeGrid.class)) {
            return TKHomeGridRealmProxy.getFieldNames();
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name the matching proxy reports, so callers can map a model class to its
     * table without knowing which proxy class serves it.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(DownloadHistory.class)) {
            return TKDownloadHistoryRealmProxy.getTableName();
        } else if (clazz.equals(Settings2.class)) {
            return TKSettingsRealmProxy.getTableName();
        } else if (clazz.equals(WhiteDomain.class)) {
            return TKWhiteDomainRealmProxy.getTableName();
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return TKAdsBlockedRealmProxy.getTableName();
        } else if (clazz.equals(Bookmark.class)) {
            return TKBookmarkRealmProxy.getTableName();
        } else if (clazz.equals(HistoryItem.class)) {
            return TKHistoryRealmProxy.getTableName();
        } else if (clazz.equals(MostViewUrl.class)) {
            return TKMostViewURLRealmProxy.getTableName();
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return TKShareURLHistoryRealmProxy.getTableName();
        } else if (clazz.equals(UrlTrace.class)) {
            return TKUrlTraceRealmProxy.getTableName();
        } else if (clazz.equals(SuggestUrl.class)) {
            return TKSuggestUrlRealmProxy.getTableName();
        } else if (clazz.equals(SearchHistory.class)) {
            return TKSearchHistoryRealmProxy.getTableName();
        } else if (clazz.equals(UrlRecord.class)) {
            return TKUrlRealmProxy.getTableName();
        } else if (clazz.equals(HomeGrid.class)) {
            return TKHomeGridRealmProxy.getTableName();
        } else if (clazz.equals(FileDownload.class)) {
            return FileDownloadRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a fresh proxy bound to the given ColumnInfo and returns it typed as the model: for
     * clazz Bookmark.class the result is a TKBookmarkRealmProxy seen as a Bookmark.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        if (clazz.equals(DownloadHistory.class)) {
            // clazz.cast checks at runtime, so a proxy that did not extend its model would fail
            // with ClassCastException here rather than later at the caller.
            return clazz.cast(new TKDownloadHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(Settings2.class)) {
            return clazz.cast(new TKSettingsRealmProxy(columnInfo));
        } else if (clazz.equals(WhiteDomain.class)) {
            return clazz.cast(new TKWhiteDomainRealmProxy(columnInfo));
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return clazz.cast(new TKAdsBlockedRealmProxy(columnInfo));
        } else if (clazz.equals(Bookmark.class)) {
            return clazz.cast(new TKBookmarkRealmProxy(columnInfo));
        } else if (clazz.equals(HistoryItem.class)) {
            return clazz.cast(new TKHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(MostViewUrl.class)) {
            return clazz.cast(new TKMostViewURLRealmProxy(columnInfo));
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return clazz.cast(new TKShareURLHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(UrlTrace.class)) {
            return clazz.cast(new TKUrlTraceRealmProxy(columnInfo));
        } else if (clazz.equals(SuggestUrl.class)) {
            return clazz.cast(new TKSuggestUrlRealmProxy(columnInfo));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(new TKSearchHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(UrlRecord.class)) {
            return clazz.cast(new TKUrlRealmProxy(columnInfo));
        } else if (clazz.equals(HomeGrid.class)) {
            return clazz.cast(new TKHomeGridRealmProxy(columnInfo));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(new FileDownloadRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every caller sees the same
     * fourteen classes.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Saves obj into realm through the matching proxy, passing update through and handing the
     * cache map, keyed by source object, unchanged to the proxy. Unlike the methods above it takes
     * no Class argument and calls no checkClass, deriving the class from obj instead.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // Worked case: a plain Bookmark gives clazz Bookmark from getClass, and a
        // TKBookmarkRealmProxy gives Bookmark from getSuperclass, so both land in the same branch.
        // A null obj fails at getClass before any branch is tried.
        if (clazz.equals(DownloadHistory.class)) {
            // The downcast of obj cannot fail here, because clazz equal to DownloadHistory means
            // obj is a DownloadHistory or a proxy subclass of it.
            return clazz.cast(TKDownloadHistoryRealmProxy.copyOrUpdate(realm, (DownloadHistory) obj, update, cache));
        } else if (clazz.equals(Settings2.class)) {
            return clazz.cast(TKSettingsRealmProxy.copyOrUpdate(realm, (Settings2) obj, update, cache));
        } else if (clazz.equals(WhiteDomain.class)) {
            return clazz.cast(TKWhiteDomainRealmProxy.copyOrUpdate(realm, (WhiteDomain) obj, update, cache));
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return clazz.cast(TKAdsBlockedRealmProxy.copyOrUpdate(realm, (AdsBlockedEntry) obj, update, cache));
        } else if (clazz.equals(Bookmark.class)) {
            return clazz.cast(TKBookmarkRealmProxy.copyOrUpdate(realm, (Bookmark) obj, update, cache));
        } else if (clazz.equals(HistoryItem.class)) {
            return clazz.cast(TKHistoryRealmProxy.copyOrUpdate(realm, (HistoryItem) obj, update, cache));
        } else if (clazz.equals(MostViewUrl.class)) {
            return clazz.cast(TKMostViewURLRealmProxy.copyOrUpdate(realm, (MostViewUrl) obj, update, cache));
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return clazz.cast(TKShareURLHistoryRealmProxy.copyOrUpdate(realm, (ShareUrlHistory) obj, update, cache));
        } else if (clazz.equals(UrlTrace.class)) {
            return clazz.cast(TKUrlTraceRealmProxy.copyOrUpdate(realm, (UrlTrace) obj, update, cache));
        } else if (clazz.equals(SuggestUrl.class)) {
            return clazz.cast(TKSuggestUrlRealmProxy.copyOrUpdate(realm, (SuggestUrl) obj, update, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(TKSearchHistoryRealmProxy.copyOrUpdate(realm, (SearchHistory) obj, update, cache));
        } else if (clazz.equals(UrlRecord.class)) {
            return clazz.cast(TKUrlRealmProxy.copyOrUpdate(realm, (UrlRecord) obj, update, cache));
        } else if (clazz.equals(HomeGrid.class)) {
            return clazz.cast(TKHomeGridRealmProxy.copyOrUpdate(realm, (HomeGrid) obj, update, cache));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.copyOrUpdate(realm, (FileDownload) obj, update, cache));
        } else {
            // Also reached for an object whose class, or whose proxy's superclass, is not one of
            // the fourteen models, since no checkClass runs first in this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds or updates a stored object of clazz from an already parsed JSON object by forwarding
     * realm, json and update to the matching proxy; any JSONException from the proxy propagates to
     * the caller untouched.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An unsupported class fails here or in the final else, in both cases before any proxy
        // sees json.
        checkClass(clazz);

        if (clazz.equals(DownloadHistory.class)) {
            return clazz.cast(TKDownloadHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Settings2.class)) {
            return clazz.cast(TKSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WhiteDomain.class)) {
            return clazz.cast(TKWhiteDomainRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return clazz.cast(TKAdsBlockedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Bookmark.class)) {
            return clazz.cast(TKBookmarkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HistoryItem.class)) {
            return clazz.cast(TKHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MostViewUrl.class)) {
            return clazz.cast(TKMostViewURLRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return clazz.cast(TKShareURLHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UrlTrace.class)) {
            return clazz.cast(TKUrlTraceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SuggestUrl.class)) {
            return clazz.cast(TKSuggestUrlRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(TKSearchHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UrlRecord.class)) {
            return clazz.cast(TKUrlRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HomeGrid.class)) {
            return clazz.cast(TKHomeGridRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from the streaming reader through the matching proxy; unlike the
     * JSONObject variant there is no update flag, and IOException from reading propagates
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // An unsupported class fails here or in the final else, in both cases before any proxy
        // reads from reader.
        checkClass(clazz);

        if (clazz.equals(DownloadHistory.class)) {
            return clazz.cast(TKDownloadHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Settings2.class)) {
            return clazz.cast(TKSettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WhiteDomain.class)) {
            return clazz.cast(TKWhiteDomainRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return clazz.cast(TKAdsBlockedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Bookmark.class)) {
            return clazz.cast(TKBookmarkRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HistoryItem.class)) {
            return clazz.cast(TKHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MostViewUrl.class)) {
            return clazz.cast(TKMostViewURLRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return clazz.cast(TKShareURLHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UrlTrace.class)) {
            return clazz.cast(TKUrlTraceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SuggestUrl.class)) {
            return clazz.cast(TKSuggestUrlRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(TKSearchHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UrlRecord.class)) {
            return clazz.cast(TKUrlRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HomeGrid.class)) {
            return clazz.cast(TKHomeGridRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a standalone copy of a managed object by forwarding to the proxy's
     * createDetachedCopy with a starting depth and the caller's maxDepth, sharing cache across the
     * call. Like copyOrUpdate it derives the class from the object and calls no checkClass.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // There is no instanceof test here, so realmObject must be a proxy instance: a plain
        // Bookmark would yield its own superclass, not Bookmark, match no branch and reach the
        // exception.
        if (clazz.equals(DownloadHistory.class)) {
            // The literal 0 is the depth the copy starts from and maxDepth is passed through
            // untouched, so with maxDepth 2 the proxy receives the pair 0 and 2.
            return clazz.cast(TKDownloadHistoryRealmProxy.createDetachedCopy((DownloadHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Settings2.class)) {
            return clazz.cast(TKSettingsRealmProxy.createDetachedCopy((Settings2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WhiteDomain.class)) {
            return clazz.cast(TKWhiteDomainRealmProxy.createDetachedCopy((WhiteDomain) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AdsBlockedEntry.class)) {
            return clazz.cast(TKAdsBlockedRealmProxy.createDetachedCopy((AdsBlockedEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Bookmark.class)) {
            return clazz.cast(TKBookmarkRealmProxy.createDetachedCopy((Bookmark) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HistoryItem.class)) {
            return clazz.cast(TKHistoryRealmProxy.createDetachedCopy((HistoryItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MostViewUrl.class)) {
            return clazz.cast(TKMostViewURLRealmProxy.createDetachedCopy((MostViewUrl) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShareUrlHistory.class)) {
            return clazz.cast(TKShareURLHistoryRealmProxy.createDetachedCopy((ShareUrlHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UrlTrace.class)) {
            return clazz.cast(TKUrlTraceRealmProxy.createDetachedCopy((UrlTrace) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SuggestUrl.class)) {
            return clazz.cast(TKSuggestUrlRealmProxy.createDetachedCopy((SuggestUrl) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(TKSearchHistoryRealmProxy.createDetachedCopy((SearchHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UrlRecord.class)) {
            return clazz.cast(TKUrlRealmProxy.createDetachedCopy((UrlRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HomeGrid.class)) {
            return clazz.cast(TKHomeGridRealmProxy.createDetachedCopy((HomeGrid) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FileDownload.class)) {
            return clazz.cast(FileDownloadRealmProxy.createDetachedCopy((FileDownload) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers the RealmProxyMediator base contract with a constant true on every call, whatever
     * models are listed.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
