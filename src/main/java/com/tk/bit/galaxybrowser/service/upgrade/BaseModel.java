/*
 * Parcelable base whose describeContents returns 0; subclasses supply writeToParcel themselves.
 */
package com.tk.bit.galaxybrowser.service.upgrade;

import android.os.Parcelable;

/**
 * Common base model
 */

public abstract class BaseModel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

}
