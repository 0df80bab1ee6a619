/*
 * Holds the display data for one listed entry (icon, title, site URL, path, texts, size, date and
 * flags) and lets it travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order. The field constructor trims the texts and
 * turns a millisecond date string into a formatted date.
 */
package com.tk.bit.galaxybrowser.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.tk.bit.galaxybrowser.filesystem.DateFormatter;
import com.tk.bit.galaxybrowser.settings.Logger;

public class Layoutelements implements Parcelable {

    private Drawable mIcon;
    private String mPath, mTitle, mSiteUrl, mDescription, mSubtitle, mCategory;
    private boolean mSelection;
    private boolean mStarred;
    private long mDateMillis = 0;
    private long size = 0;
    private String mdy = "";
    private int position=0;

    public static final Parcelable.Creator<Layoutelements> CREATOR = new Parcelable.Creator<Layoutelements>() {
        public Layoutelements createFromParcel(Parcel in) {
            return new Layoutelements(in);
        }

        public Layoutelements[] newArray(int size) {
            return new Layoutelements[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mIcon must be a BitmapDrawable, since its bitmap is what gets written; category and position
     * are not written, so a copy read back has a null category and position 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the icon is read back first, so it is written first
        dest.writeParcelable(((BitmapDrawable) mIcon).getBitmap(), flags);
        dest.writeString(mTitle);
        dest.writeString(mSiteUrl);
        dest.writeString(mPath);
        dest.writeString(mDescription);
        dest.writeString(mSubtitle);
        // Booleans travel as ints, 1 for true and 0 for false.
        dest.writeInt(mStarred ? 1 : 0);
        dest.writeLong(mDateMillis);
        dest.writeInt(mSelection ? 1 : 0);
        dest.writeString(mdy);
        dest.writeLong(size);
    }

    public Layoutelements(Parcel in) {

        try {
            Bitmap icon = in.readParcelable(getClass().getClassLoader());
            mIcon = new BitmapDrawable(icon);

            mTitle = in.readString();
            mSiteUrl = in.readString();
            mPath = in.readString();
            mDescription = in.readString();
            mSubtitle = in.readString();

            // Starred is read before the date and selection after it, matching the write order;
            // any non-zero int reads as true.
            int starred = in.readInt();
            mDateMillis = in.readLong();

            int selection = in.readInt();
            if (selection == 0)
                mSelection = false;
            else
                mSelection = true;

            if (starred == 0)
                mStarred = false;
            else
                mStarred = true;

        } catch (Exception ex) {
            Logger.logException(ex);
        }
        // The formatted date and size are the last two values written; they are read outside the
        // try block, so they are read even when an earlier read throws.
        mdy = in.readString();
        size = in.readLong();
    }


    public Layoutelements(Drawable icon, String Path, String title, String SiteUrl, String description,
                          String evensubtitle, String category, long sizefile, boolean select, String date, boolean starred) {
        mIcon = icon;
        mTitle = title;
        mSiteUrl = SiteUrl;
        mPath = Path;
        // description, evensubtitle and date must be non-null, since each is trimmed.
        mDescription = description.trim();
        mSubtitle = evensubtitle.trim();
        mCategory = category;
        mSelection = select;
        size = sizefile;
        mStarred = starred;

        // A blank date leaves mDateMillis at 0 and mdy empty; otherwise the date must be a
        // millisecond count that Long.parseLong accepts, or a NumberFormatException is thrown.
        if (!date.trim().equals("")) {
            mDateMillis = Long.parseLong(date);
            mdy = new DateFormatter().formatDate(mDateMillis, "MMM dd, yyyy", "16");
        }

    }

    public Drawable getThumbnail() {
        return mIcon;
    }

    /**
     * Throws NullPointerException when the URL is null, as getTitle does for the title.
     */
    public String getSiteUrl() {
        return mSiteUrl.toString();
    }

    public String getTitle() {
        return mTitle.toString();
    }

    public void setPosition(int pos){
        position = pos;
    }

    public String getCategory() {
        return mCategory;
    }

    public long getFileSize() {
        return size;
    }

    public long getDateMillis() {
        return mDateMillis;
    }

    public String toString() {
        return mTitle + '\n' + mSiteUrl;
    }

    public String getPath() {
        return mPath;
    }

}
