/*
 * Singleton access layer over one shared Realm that stores browsing history, URL autocomplete
 * records, bookmarks and folders, downloads, home-grid shortcuts, ad-block counts, ignored domains
 * and per-host visit counts. configure must run before getInstance, because getInstance opens the
 * static realm from the configuration that configure builds; every other method then works on that
 * shared realm and the shared preference store. Writes wrap copyToRealmOrUpdate or deletes in
 * begin/commit transaction pairs, and several writes cascade: saving history also updates
 * autocomplete and the host visit count, and removing history or bookmarks can also remove
 * autocomplete rows. Readers return either managed Realm objects or detached copies built with
 * new.
 */
package com.tk.bit.galaxybrowser.database;

import android.content.Context;

import com.tk.bit.galaxybrowser.model.FileDownload;
import com.tk.bit.galaxybrowser.settings.DateUtils;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.PreferenceStore;
import com.tk.bit.galaxybrowser.settings.TextUtils2;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class BrowserDatabase
{
    /**
     * Log tag for the debugWithTag calls below.
     */
    private String tag = "Realm";
    /**
     * Static state: instance and realm are set by getInstance, while prefs and realmConfiguration
     * are set by configure.
     */
    private static BrowserDatabase instance;
    private static PreferenceStore prefs;
    private static RealmConfiguration realmConfiguration;
    private static Realm realm;

    public static void configure(final Context context,final String databaseName,final byte[] databaseKey) {
        byte[] key = databaseKey;
        if (key == null) {
            key = new byte[64];
            final SecureRandom rng = new SecureRandom();
            rng.nextBytes(key);
        }
        prefs = PreferenceStore.getInstance(context);
        // deleteRealmIfMigrationNeeded means a stored schema that differs from version 43 is wiped
        // and recreated rather than migrated, losing all saved data.
        realmConfiguration = new RealmConfiguration.Builder(context).name(databaseName).setModules(new TKModule()).schemaVersion(43L).deleteRealmIfMigrationNeeded().build();
    }

    /**
     * instance is assigned before the Realm is opened, so if Realm.getInstance throws, the
     * returned object exists but realm stays null and later calls do not retry because instance is
     * no longer null. Errors are logged and not rethrown.
     */
    public static BrowserDatabase getInstance() {
        try {
            if (instance == null) {
                instance = new BrowserDatabase();
                realm = Realm.getInstance(BrowserDatabase.realmConfiguration);
            }
        }
        catch (RealmMigrationNeededException ex) {
            Logger.error("migration needed");
        }
        catch (UnsatisfiedLinkError ex) {
            Logger.logException(ex);
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return BrowserDatabase.instance;
    }

    /**
     * Null until getInstance has opened the realm successfully.
     */
    public static Realm getRealm()
    {
        return realm;
    }

    /**
     * Matches a substring of the title or the URL, newest lastOpen first, at most maxRows. Empty
     * or null input matches every record. Any exception yields an empty list rather than
     * propagating.
     */
    public List<UrlRecord> findAutoComplete(String input, int maxRows) {
        List<UrlRecord> urlCompleteList = new LinkedList<>();
        try {
            RealmResults<UrlRecord> autoCompleteUrls;
            // Null or empty input skips the filter; otherwise title and siteURL are each matched
            // as substrings.
            if (input != null && input.length() != 0) {
                autoCompleteUrls = realm.where(UrlRecord.class).contains("title", input).or().contains("siteURL", input).findAllSorted("lastOpen", Sort.DESCENDING);
            }
            else {
                autoCompleteUrls = realm.where(UrlRecord.class).findAllSorted("lastOpen", Sort.DESCENDING);
            }
            if (autoCompleteUrls != null && autoCompleteUrls.size() > 0) {
                // Takes the newest entries up to maxRows; for example, 12 matches with maxRows 5
                // gives the five most recently opened. A negative maxRows makes subList throw, and
                // the catch then returns whatever was collected, here an empty list.
                for (UrlRecord record : autoCompleteUrls.subList(0, Math.min(maxRows, autoCompleteUrls.size()))) {
                    urlCompleteList.add(record);
                }
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return urlCompleteList;
    }

    /**
     * Returns detached copies carrying only siteURL and title, so lastOpen is not present on the
     * results.
     */
    public List<UrlRecord> getAutoCompleteUrls(final String searchTerm, final int maxRows) {
        List<UrlRecord> urls = new ArrayList<>();
        List<UrlRecord> urlRecordList = findAutoComplete(searchTerm, maxRows);
        Logger.debug("getAllAutoCompelteUrl size = " + urlRecordList.size());
        try {
            if (urlRecordList != null && urlRecordList.size() > 0) {
                for (int i = 0; i < urlRecordList.size(); ++i) {
                    final UrlRecord urlRecord = urlRecordList.get(i);
                    final UrlRecord toAdd = new UrlRecord();
                    toAdd.setSiteURL(urlRecord.getSiteURL());
                    toAdd.setTitle(urlRecord.getTitle());
                    urls.add(toAdd);
                }
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return urls;
    }

    /**
     * Needs a non-blank title and URL; the visit time becomes lastOpen, which is what
     * findAutoComplete sorts by.
     */
    public boolean updateAutoCompleteFromHistory(final HistoryItem history) {
        boolean saved = false;
        if (history != null && history.getTitle() != null && !history.getTitle().trim().isEmpty() && history.getSiteURL() != null && !history.getSiteURL().trim().isEmpty()) {
            UrlRecord urlAutoComplete = new UrlRecord();
            urlAutoComplete.setTitle(history.getTitle());
            urlAutoComplete.setSiteURL(history.getSiteURL());
            urlAutoComplete.setLastOpen(history.getLastOpen());
            saved = this.saveAutoComplete(urlAutoComplete);
        }
        return saved;
    }

    /**
     * A bookmark has no visit time, so its last-modified date is used as lastOpen.
     */
    public boolean updateAutoCompleteFromBookmark(final Bookmark bookmark) {
        boolean saved = false;
        if (bookmark != null && bookmark.getTitle() != null && !bookmark.getTitle().trim().isEmpty() && bookmark.getSiteURI() != null && !bookmark.getSiteURI().trim().isEmpty()) {
            UrlRecord urlAutoComplete = new UrlRecord();
            urlAutoComplete.setTitle(bookmark.getTitle());
            urlAutoComplete.setSiteURL(bookmark.getSiteURI());
            urlAutoComplete.setLastOpen(bookmark.getLastModifiedDate());
            saved = this.saveAutoComplete(urlAutoComplete);
        }
        return saved;
    }

    /**
     * Returns true whenever validation passes, even when realm is null and nothing was written.
     */
    public boolean saveAutoComplete(final UrlRecord urlRecord) {
        if (urlRecord != null && urlRecord.getTitle() != null && !urlRecord.getTitle().trim().isEmpty() && urlRecord.getSiteURL() != null && !urlRecord.getSiteURL().trim().isEmpty()) {
            Logger.debugWithTag(tag, "updateAutoComplete to DB ...:" + urlRecord.getTitle());

            if (realm != null) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(urlRecord);
                realm.commitTransaction();
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Deletes only the first matching row; a missing row is just logged.
     */
    public void removeAutoComplete(final String siteURL) {
        Logger.debugWithTag(tag, "removeAutoComplete from DB ...:" + siteURL);
        RealmResults<UrlRecord> results = realm.where(UrlRecord.class).equalTo("siteURL", siteURL).findAll();

        if (realm != null) {
            if (results.size() > 0) {
                realm.beginTransaction();
                results.first().deleteFromRealm();
                realm.commitTransaction();
            }
            else {
                Logger.error("AutoCompleteUrl not existed " + siteURL);
            }
        }
    }


    /**
     * Returns managed objects in query order, with no sorting applied.
     */
    public List<HistoryItem> getHistory() {
        RealmResults<HistoryItem> results = realm.where(HistoryItem.class).findAll();

        List<HistoryItem> historyList = new LinkedList<>();
        for (final HistoryItem item : results) {
            historyList.add(item);
        }
       return historyList;
    }

    public List<HistoryItem> getTodayHistory() {
        final Calendar today = Calendar.getInstance();
        // Today's date, in DateUtils.DATE_FORMAT, is matched against the stored lastOpenStr by
        // getHistoryByDate.
        return getHistoryByDate(DateUtils.DATE_FORMAT.format(today.getTime()));
    }

    /**
     * Negative offsets look back: -1 is yesterday, -7 is a week ago.
     */
    public List<HistoryItem> getHistoryForDayOffset(int offsetDay) {
        final Calendar today = Calendar.getInstance();
        today.add(Calendar.DATE, offsetDay);
         return getHistoryByDate(DateUtils.DATE_FORMAT.format(today.getTime()));
    }

    /**
     * Concatenates days 3 through 10 back, one day at a time, each day newest first; offsets -1
     * and -2 and anything older than 10 days are not included.
     */
    public List<HistoryItem> getOlderHistory() {
        List<HistoryItem> list = getHistoryForDayOffset(-3);
        list.addAll(getHistoryForDayOffset(-4));
        list.addAll(getHistoryForDayOffset(-5));
        list.addAll(getHistoryForDayOffset(-6));
        list.addAll(getHistoryForDayOffset(-7));
        list.addAll(getHistoryForDayOffset(-8));
        list.addAll(getHistoryForDayOffset(-9));
        list.addAll(getHistoryForDayOffset(-10));
        return list;
    }

    public List<HistoryItem> getHistoryByDate(String dateStr) {
        // Substring match, so dateStr must be written in the same format that lastOpenStr was
        // stored with.
        RealmResults<HistoryItem> results = realm.where(HistoryItem.class).contains("lastOpenStr", dateStr).findAll();
        results = results.sort("lastOpen", Sort.DESCENDING);
        List<HistoryItem> historyList = new LinkedList<>();
        for (final HistoryItem item : results) {
            historyList.add(item);
        }
        return historyList;
    }

    public boolean saveHistory(HistoryItem history) {
        try {
            // Title and URL must be non-blank; otherwise nothing is written and false is returned.
            if (history != null && history.getTitle() != null && !history.getTitle().trim().isEmpty() && history.getSiteURL() != null && !history.getSiteURL().trim().isEmpty()) {
                // The folded lowercase title is set before the upsert so the stored row carries
                // it.
                history.setTitleUnSignLowerCase(TextUtils2.toUnsignedLowerCase(history.getTitle()));
                // Autocomplete is updated before the history upsert, and in a separate transaction
                // of its own.
                this.updateAutoCompleteFromHistory(history);
                if (realm != null) {
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(history);
                    realm.commitTransaction();
                }

                // A fresh object is passed because saveMostViewed replaces its siteURL with the
                // host and sets the visit count.
                MostViewUrl url = new MostViewUrl();
                url.setSiteURL(history.getSiteURL());
                url.setTitle(history.getTitle());

                this.saveMostViewed(url);

                return true;
            }
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Only the flag is changed inside the transaction; it is persisted only when history is a
     * managed object of this realm. Returns true on valid input even if realm is null.
     */
    public boolean setHistoryBookmarked(HistoryItem history, boolean isBookmark) {
        if (history != null && history.getTitle() != null && !history.getTitle().trim().isEmpty() && history.getSiteURL() != null && !history.getSiteURL().trim().isEmpty()) {
            if (realm != null) {
                realm.beginTransaction();
                history.setBookmarked(isBookmark);
                realm.commitTransaction();
            }
            return true;
        }
        return false;
    }

    public void removeHistory(final String siteURL) {
        // Autocomplete is removed first in its own transaction; then only the first history row
        // for the URL is deleted.
        this.removeAutoComplete(siteURL);
        RealmResults<HistoryItem> results = realm.where(HistoryItem.class).equalTo("siteURL", siteURL).findAll();
        if (realm != null) {
            if (results.size() > 0) {
                realm.beginTransaction();
                results.first().deleteFromRealm();
                realm.commitTransaction();
            }
            else {
                Logger.error("History not exist " + siteURL);
            }
        }
    }

    public void removeAllHistory() {
        Logger.debugWithTag(tag, "removeAllHistory ...:");
        List<String> urls = new LinkedList<>();
        RealmResults<HistoryItem> results = realm.where(HistoryItem.class).findAll();

        if (realm != null) {
            if (results.size() > 0) {
                realm.beginTransaction();
                // Walking indexes from the end means a deletion never shifts an index that has not
                // been visited yet.
                for (int i = results.size() - 1; i >= 0; --i) {
                    urls.add(results.get(i).getSiteURL());
                    results.get(i).deleteFromRealm();
                }
                realm.commitTransaction();
            }
            // Autocomplete removal runs after the commit because removeAutoComplete opens its own
            // transaction, and Realm does not allow nesting one inside another.
            for (String url : urls)
                this.removeAutoComplete(url);
        }
    }

    public Bookmark getBookmarkByUri(final String uri) {
        // Exact match on siteURI; returns a managed object or null.
        return realm.where(Bookmark.class).equalTo("siteURI", uri).findFirst();
    }

    public Bookmark getBookmarkById(final int id) {
        return realm.where(Bookmark.class).equalTo("id", id).findFirst();
    }

    /**
     * Detached copies holding only title, siteURI and lastModified.
     */
    public List<Bookmark> getBookmarkCopies() {
        RealmResults<Bookmark> bookmarks = realm.where(Bookmark.class).findAll();

        List<Bookmark> bookmarkCopies = new LinkedList<>();
        for (final Bookmark item : bookmarks) {
            final Bookmark toAdd = new Bookmark();
            toAdd.setTitle(item.getTitle());
            toAdd.setSiteURI(item.getSiteURI());
            toAdd.setLastModified(item.getLastModified());
            bookmarkCopies.add(toAdd);
        }
        return bookmarkCopies;
    }

    public List<Bookmark> getRootBookmarks() {
        // Top-level entries have parentId 0; highest pos comes first, and each result is a
        // detached Bookmark filled by clone.
        RealmResults<Bookmark> bookmarks = realm.where(Bookmark.class).equalTo("parentId",0).findAllSorted("pos", Sort.DESCENDING);
        List<Bookmark> bookmarkCopies = new LinkedList<>();
        for (final Bookmark bm : bookmarks) {
            final Bookmark toAdd = new Bookmark();
            toAdd.clone(bm);
            bookmarkCopies.add(toAdd);
            Logger.debug(bm.getSiteURI());
        }
        return bookmarkCopies;
    }

    public List<Bookmark> getChildBookmarks(int parentId) {
        // Same as getRootBookmarks but for one parent folder's direct children, both folders and
        // links.
        RealmResults<Bookmark> bookmarks = realm.where(Bookmark.class).equalTo("parentId",parentId).findAllSorted("pos", Sort.DESCENDING);
        List<Bookmark> bookmarkCopies = new LinkedList<>();
        for (final Bookmark bm : bookmarks) {
            final Bookmark toAdd = new Bookmark();
            toAdd.clone(bm);
            bookmarkCopies.add(toAdd);
            Logger.debug(toAdd.getSiteURI());
        }
        return bookmarkCopies;
    }

    /**
     * Folders (type 3) directly under a parent, 0 for the top level.
     */
    public List<Bookmark> getChildFolders(int parentId) {
        RealmResults<Bookmark> bookmarks = realm.where(Bookmark.class).equalTo("type",3).equalTo("parentId",parentId).findAllSorted("pos", Sort.DESCENDING);
        List<Bookmark> bookmarkCopies = new LinkedList<>();
        for (final Bookmark bm : bookmarks) {
            final Bookmark toAdd = new Bookmark();
            toAdd.clone(bm);
            bookmarkCopies.add(toAdd);
        }
        return bookmarkCopies;
    }

    public List<Bookmark> getBookmarkFolders() {
        // Folders at every level, not just the top one, ordered by pos.
        RealmResults<Bookmark> bookmarks = realm.where(Bookmark.class).equalTo("type",3).findAllSorted("pos", Sort.DESCENDING);
        List<Bookmark> bookmarkCopies = new LinkedList<>();
        for (final Bookmark bm : bookmarks) {
            final Bookmark toAdd = new Bookmark();
            toAdd.clone(bm);
            bookmarkCopies.add(toAdd);
            Logger.debug(bm.getSiteURI());
        }
        return bookmarkCopies;
    }

    public boolean updateBookmark(final Bookmark bookmark) {
        Logger.debugWithTag(tag, "updateBookmark ...:" + bookmark.getTitle());
        if (bookmark != null && bookmark.getTitle() != null && !bookmark.getTitle().trim().isEmpty() && bookmark.getSiteURI() != null && !bookmark.getSiteURI().trim().isEmpty()) {
            // Folders (type 3) are kept out of autocomplete.
            if(bookmark.getType() != 3) {
                this.updateAutoCompleteFromBookmark(bookmark);
            }
            if (realm != null) {

                realm.beginTransaction();
                // Inside the transaction, a URI with no stored match gets the next id and pos; for
                // example, with max id 7 and max pos 12 it becomes id 8, pos 13, and so sorts
                // first. Existing bookmarks keep the id and pos they carry.
                if(!bookmarkExists(bookmark.getSiteURI())) {
                    bookmark.setId(getMaxBookmarkId() + 1);
                    bookmark.setPos(getMaxBookmarkPos() + 1);
                }
                realm.copyToRealmOrUpdate(bookmark);
                realm.commitTransaction();
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Always assigns a new id and pos, even when the same URL is already bookmarked, and places
     * the bookmark at the top level unless a folder is given.
     */
    public boolean addBookmark(final String siteUrl, final String title, final int type, final Bookmark folder) {
        if (siteUrl != null && !siteUrl.trim().isEmpty() ) {
            final Bookmark bookmark = new Bookmark();
            bookmark.setId(getMaxBookmarkId() + 1);
            bookmark.setPos(getMaxBookmarkPos() + 1);
            bookmark.setTitle(title);
            bookmark.setDeleted(false);
            bookmark.setDeleteable(true);
            bookmark.setSiteURI(siteUrl);
            bookmark.setType(type);
            bookmark.setParentId(0);

            Date currentTime = Calendar.getInstance().getTime();
            bookmark.setLastModifiedDate(currentTime);

            // Runs before the folder fields are set; a null or blank title makes this autocomplete
            // step return false without stopping the add.
            this.updateAutoCompleteFromBookmark(bookmark);

            if (folder != null)
            {
                bookmark.setParentId(folder.getId());
                bookmark.setParentName(folder.getFolderName());
            }

            if (realm != null) {

                realm.beginTransaction();
                // Returns true even when realm is null and nothing was stored.
                realm.copyToRealmOrUpdate(bookmark);
                realm.commitTransaction();
            }

            return true;
        }
        else {
            return false;
        }
    }

    public void reorderBookmarks(List<Bookmark> bookmarks) {
        if (bookmarks != null && bookmarks.size() != 0) {
            for (int i = 0; i < bookmarks.size(); ++i) {
                // Positions count down from the list size, so three items get 3, 2, 1 and the
                // descending pos sort reproduces the list order. Each item is saved in its own
                // transaction through updateBookmark.
                bookmarks.get(i).setPos(bookmarks.size() - i);
                updateBookmark(bookmarks.get(i));
            }
        }
    }


    /**
     * Deletes only the first bookmark whose siteURI matches exactly; autocomplete is removed
     * before the transaction begins because removeAutoComplete opens its own.
     */
    public void removeBookmark(final String siteURI,boolean removeAutoComplete) {
        final RealmResults<Bookmark> results = realm.where(Bookmark.class).equalTo("siteURI", siteURI).findAll();
        if (realm != null) {
            if (results.size() > 0) {

                Bookmark bookmark = results.first();
                if(removeAutoComplete) {
                    this.removeAutoComplete(bookmark.getSiteURI());
                }
                realm.beginTransaction();
                bookmark.deleteFromRealm();
                realm.commitTransaction();
            }
            else {
                Logger.error("Bookmark not existed " + siteURI);
            }
        }
    }

    public void removeAllBookmarks() {
        List<String> urls = new LinkedList<>();
        final RealmResults<Bookmark> results = realm.where(Bookmark.class).findAll();
        if (realm != null) {
            if (results.size() > 0) {
                realm.beginTransaction();
                // Same descending-index deletion as removeAllHistory, with autocomplete cleanup
                // deferred until after the commit.
                for (int i = results.size() - 1; i >= 0; --i) {
                    urls.add(results.get(i).getSiteURI());
                    results.get(i).deleteFromRealm();
                }
                realm.commitTransaction();
            }
            for (String url : urls) {
                this.removeAutoComplete(url);
            }
        }
    }

    public boolean bookmarkExists(final String uri) {
        if (uri != null && !uri.trim().isEmpty()) {
            if (realm == null) {
                return false;
            }

            Bookmark bm = realm.where(Bookmark.class).endsWith("siteURI", uri).findFirst();

            return bm != null;
        }
        else {
            return false;
        }
    }

    /**
     * Returns 0 when there are no bookmarks, so the first bookmark gets id 1.
     */
    public int getMaxBookmarkId() {
        RealmResults<Bookmark> items = realm.where(Bookmark.class).findAllSorted("id", Sort.DESCENDING);
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.get(0).getId();
    }

    /**
     * Returns 0 when empty, so the first bookmark gets pos 1.
     */
    public int getMaxBookmarkPos() {
        RealmResults<Bookmark> items = realm.where(Bookmark.class).findAllSorted("pos", Sort.DESCENDING);
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.get(0).getPos();
    }


    public void removeAllUrlTrace() {
        Logger.debugWithTag(tag, "removeAllUrkTrace ...:");
        try {
            if (realm != null) {
                final RealmResults<UrlTrace> urlTraces =  realm.where(UrlTrace.class).findAll();
                if (urlTraces.size() > 0) {
                    realm.beginTransaction();
                    // Deletes by index from the end so the remaining indexes stay valid.
                    for (int i = urlTraces.size() - 1; i >= 0; --i) {
                        urlTraces.deleteFromRealm(i);
                    }
                    realm.commitTransaction();
                }
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void saveFileDownload(FileDownload download) {
        Logger.debugWithTag(tag, "updateFileDownload ...:" + download.getName());
        try {
            if (realm != null) {
                realm.beginTransaction();
                // Upserts the download record; failures are logged and not reported to the caller.
                realm.copyToRealmOrUpdate(download);
                realm.commitTransaction();
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void removeFileDownload(final String url) {
        RealmResults<FileDownload> results = null;
        try {
            // Only the first download with this url is removed.
            results = realm.where(FileDownload.class).equalTo("url", url).findAll();
            if (realm != null) {
                if (results.size() > 0) {
                    realm.beginTransaction();
                    results.first().removeFromRealm();
                    realm.commitTransaction();
                }
                else {
                    Logger.error("FileDownload not exist " + url);
                }
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public boolean hasFileDownload(final FileDownload fileDownload) {
        // True when at least one stored download has the same url.
        return realm.where(FileDownload.class).equalTo("url", fileDownload.getUrl()).count() != 0L;
    }

    public void removeAllFileDownloads() {
        try {
            RealmResults<FileDownload> results = realm.where(FileDownload.class).findAll();
            if (realm != null) {
                realm.beginTransaction();
                // Clearing the query results inside the transaction removes every stored
                // FileDownload.
                results.clear();
                realm.commitTransaction();
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void clearHomeGrid() {
        Logger.debugWithTag(tag, "removeAllHomeGrid ...:");
        try {
            RealmResults<HomeGrid> results =  realm.where(HomeGrid.class).findAll();
            if (realm != null) {
                realm.beginTransaction();
                // Removes every HomeGrid shortcut in one transaction.
                results.clear();
                realm.commitTransaction();
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public boolean saveShortcut(HomeGrid homeGrid) {
        boolean saved = false;
        try {
            // Title, URL and file name must be non-blank and ordinal must not be negative; an
            // ordinal of 0 is accepted.
            if (homeGrid != null && homeGrid.getTitle() != null && !homeGrid.getTitle().trim().isEmpty() && homeGrid.getSiteURL() != null && !homeGrid.getSiteURL().trim().isEmpty() && homeGrid.getFileName() != null && !homeGrid.getFileName().trim().isEmpty() && homeGrid.getOrdinal() >= 0) {
                if (realm != null) {
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(homeGrid);
                    realm.commitTransaction();
                }
                saved = true;
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return saved;
    }

    public List<HomeGrid> getShortcuts() {
        List<HomeGrid> shortcuts = new LinkedList<HomeGrid>();
        try {
            for (final HomeGrid homeGrid : realm.where(HomeGrid.class).findAll()) {
                // Detached copies rebuilt through the constructor, in query order with no sorting.
                shortcuts.add(new HomeGrid(homeGrid.getSiteURL(), homeGrid.getTitle(), homeGrid.getFileName(), homeGrid.getOrdinal()));
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return shortcuts;
    }

    public void removeAllShortcuts() {
        try {
            RealmResults<HomeGrid> results = realm.where(HomeGrid.class).findAll();
            if (realm != null && results.size() > 0) {
                realm.beginTransaction();
                for (int i = results.size() - 1; i >= 0; --i) {
                    results.get(i).removeFromRealm();
                }
                realm.commitTransaction();
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Exact URL match; a blank URL or a query error both give false.
     */
    public boolean hasShortcut(String siteURL) {
        if (siteURL != null && !siteURL.trim().isEmpty()) {
            try {
                if (realm.where(HomeGrid.class).equalTo("siteURL", siteURL).findFirst() != null) {
                    return true;
                }
            }
            catch (Exception ex) {
                Logger.logException(ex);
            }
            return false;
        }
        return false;
    }


    public AdsBlockedEntry getAdsBlocked(String siteURL) {
        // Returns the managed stored entry for the site, or null.
        return realm.where(AdsBlockedEntry.class).equalTo("siteURL", siteURL).findFirst();
    }

    public boolean saveAdsBlocked(final AdsBlockedEntry blockedEntry) {
        if (blockedEntry != null && (blockedEntry.getTitle() != null) && !blockedEntry.getTitle().trim().isEmpty() && blockedEntry.getSiteURL() != null && !blockedEntry.getSiteURL().trim().isEmpty()) {
            final AdsBlockedEntry stored = this.getAdsBlocked(blockedEntry.getSiteURL());
            // The incoming count is kept before merging, so the global preference counter grows
            // only by this call's amount: stored 10 plus incoming 3 writes 13 to the row but adds
            // 3 to KEY_ADS_BLOCKED_COUNTER.
            final int newlyBlocked = blockedEntry.getCountBlocked();
            if (stored != null) {
                blockedEntry.setCountBlocked(stored.getCountBlocked() + blockedEntry.getCountBlocked());
            }
            if (realm != null) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(blockedEntry);
                realm.commitTransaction();
            }
            // The preference counter is updated even when realm is null and the row was not
            // written.
            long countBlocked = prefs.getLong("KEY_ADS_BLOCKED_COUNTER", 0L).longValue();
            prefs.putLong("KEY_ADS_BLOCKED_COUNTER", countBlocked + newlyBlocked);
            return true;
        }
        return false;
    }

    public boolean saveIgnoredUrl(WhiteDomain urlExclude) {
        // Only siteURL is checked; it is the sole field the copies below carry.
        if (urlExclude != null && (urlExclude.getSiteURL() != null) && !urlExclude.getSiteURL().trim().isEmpty()) {
            if (realm != null) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(urlExclude);
                realm.commitTransaction();
            }
            return true;
        }
        return false;
    }

    public List<WhiteDomain> getIgnoredUrls() {
        List<WhiteDomain> ignoredUrls = new LinkedList<>();
        try {
            RealmResults<WhiteDomain> results = realm.where(WhiteDomain.class).findAll();
            for (final WhiteDomain urlExclude : results) {
                // Detached copies holding only siteURL.
                ignoredUrls.add(new WhiteDomain(urlExclude.getSiteURL()));
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return ignoredUrls;
    }

    /**
     * Returns true also when nothing matched; false only when an exception is thrown.
     */
    public boolean removeIgnoredUrl(final String siteURL) {
        RealmResults<WhiteDomain> results = null;
        try {
            results = realm.where(WhiteDomain.class).equalTo("siteURL", siteURL).findAll();
            if (realm != null && results.size() > 0) {
                realm.beginTransaction();
                results.first().deleteFromRealm();
                realm.commitTransaction();
            }
            return true;
        }
        catch (Exception ex) {
            Logger.logException(ex);
            return false;
        }
    }

    public void removeAllIgnoredUrls() {
        try {
            if (realm != null) {
                RealmResults<WhiteDomain> ignoredUrls = realm.where(WhiteDomain.class).findAll();
                if (ignoredUrls.size() > 0) {
                    realm.beginTransaction();
                    for (int i = ignoredUrls.size() - 1; i >= 0; --i) {
                        ignoredUrls.deleteFromRealm(i);
                    }
                    realm.commitTransaction();
                }
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Exact match on siteURL; query errors are logged and reported as false.
     */
    public boolean hasIgnoredUrl(final String siteURL) {
        boolean hasIgnoredUrl = false;
        try {
            RealmResults<WhiteDomain> results = realm.where(WhiteDomain.class).equalTo("siteURL", siteURL).findAll();
            if (results.size() > 0) {
                hasIgnoredUrl = true;
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
         return hasIgnoredUrl;
    }

    public MostViewUrl getMostViewed(String siteURL) {
        // Expects a host, not a full URL, since saveMostViewed stores entries keyed by host.
        return realm.where(MostViewUrl.class).equalTo("siteURL", siteURL).findFirst();
    }

    public boolean saveMostViewed(final MostViewUrl mostUrl) {

        try {
            boolean canSave = false;
            if (mostUrl != null && mostUrl.getSiteURL() != null && !mostUrl.getSiteURL().trim().isEmpty()) {
                String host;
                try {
                    String url = mostUrl.getSiteURL();

                    // entries are keyed by host rather than by full URL
                    host = new URL(url).getHost();
                    // The caller's object is changed in place; a URL that java.net.URL cannot
                    // parse returns false without saving.
                    mostUrl.setSiteURL(host);
                }catch (Exception ex) {
                    Logger.logException(ex);
                    return false;
                }
                final MostViewUrl stored = this.getMostViewed(host);

                if (stored != null) {
                    mostUrl.setCountOpen(stored.getCountOpen() + 1);
                }
                else {
                    mostUrl.setCountOpen(1);
                }
                
                Logger.debug("updateMostViewUrl " + host);
                if (realm != null) {
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(mostUrl);
                    realm.commitTransaction();
                }
                canSave = true;
            }
            return canSave;
        }catch (Exception ex) {
            Logger.logException(ex);
        }
        return false;
    }

    public List<MostViewUrl> getMostViewedUrls() {
        List<MostViewUrl> mostViewUrls = new LinkedList<>();
        try {
            // Most-visited hosts first; the copies carry the host and title.
            RealmResults<MostViewUrl> results = realm.where(MostViewUrl.class).findAllSorted("countOpen", Sort.DESCENDING);
            for (final MostViewUrl currentUrl : results) {
                MostViewUrl url = new MostViewUrl(currentUrl.getSiteURL());
                url.setTitle(currentUrl.getTitle());
                mostViewUrls.add(url);
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return mostViewUrls;
    }
}
