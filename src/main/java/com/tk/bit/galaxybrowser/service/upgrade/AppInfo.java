/*
 * Holds an app's display name, main name and package name, and passes them between components as a
 * Parcelable whose Parcel constructor reads fields in the same order writeToParcel writes them.
 * CREATOR rebuilds instances from a Parcel. The two static comparators sort lists by appName
 * ignoring letter case, one ascending and one descending.
 */
package com.tk.bit.galaxybrowser.service.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class AppInfo extends BaseModel {

    public String appName;
    public String mainName;
    public String packageName;


    public AppInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them (mainName, appName, packageName);
     * changing the order on either side would put values into the wrong fields.
     */
    public AppInfo(Parcel in) {
        mainName = in.readString();
        appName = in.readString();
        packageName = in.readString();
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainName);
        dest.writeString(appName);
        dest.writeString(packageName);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AppInfo{");
        sb.append("appName='").append(appName).append('\'');
        sb.append(", mainName='").append(mainName).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Upper-cases both names first, so "apple" sorts before "Banana"; a null appName throws
     * NullPointerException.
     */
    public static Comparator<AppInfo> BY_APP_NAME_ASC = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo lhs, AppInfo rhs) {
            return compareAppNames(lhs, rhs);
        }

        public int compareAppNames(AppInfo left, AppInfo right) {
            return left.appName.toUpperCase().compareTo(right.appName.toUpperCase());
        }
    };

    public static Comparator<AppInfo> BY_APP_NAME_DESC = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo lhs, AppInfo rhs) {
            return compareAppNames(lhs, rhs);
        }

        // Swaps the operands of the ascending comparison, so "Banana" comes before "apple".
        public int compareAppNames(AppInfo left, AppInfo right) {
            String first = left.appName.toUpperCase();
            return right.appName.toUpperCase().compareTo(first);
        }
    };

}
