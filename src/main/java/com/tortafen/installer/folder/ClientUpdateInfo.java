/*
 * Mutable holder for one app's update entry: name, package name, version code, website and size.
 * The numeric getters return the raw field, which is 0 until its setter is called.
 */
package com.tortafen.installer.folder;

import com.tortafen.installer.utility.UtilityApi;

public class ClientUpdateInfo {

    private String mAppName;
    private String mAppPackageName;
    private int mVersionCode;
    private String mWebsite;
    private long mSize;

    public void setmAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public String getmAppName() {
        // Each string getter passes the field through adjustNull, so callers get that method's
        // result rather than the raw reference.
        return UtilityApi.adjustNull(mAppName);
    }

    public void setmAppPackageName(String mAppPackageName) {
        this.mAppPackageName = mAppPackageName;
    }

    public String getmAppPackageName() {
        return UtilityApi.adjustNull(mAppPackageName);
    }

    public void setmVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public int getmVersionCode() {
        return mVersionCode;
    }

    public void setmWebsite(String mWebsite) {
        this.mWebsite = mWebsite;
    }

    public String getmWebsite() {
        return UtilityApi.adjustNull(mWebsite);
    }

    public void setmSize(long mSize) {
        this.mSize = mSize;
    }

    public long getmSize() {
        return mSize;
    }
}
