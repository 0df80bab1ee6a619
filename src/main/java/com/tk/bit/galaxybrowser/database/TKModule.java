package com.tk.bit.galaxybrowser.database;

import com.tk.bit.galaxybrowser.model.FileDownload;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of the browser's models; Realm reaches them through io.realm.TKModuleMediator.
 */
@RealmModule(classes = {DownloadHistory.class, Settings2.class, WhiteDomain.class, AdsBlockedEntry.class, Bookmark.class, HistoryItem.class, MostViewUrl.class, ShareUrlHistory.class, UrlTrace.class, SuggestUrl.class, SearchHistory.class, UrlRecord.class, HomeGrid.class, FileDownload.class})
public class TKModule {
}
