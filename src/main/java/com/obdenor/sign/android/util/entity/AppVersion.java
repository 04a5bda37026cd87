/*
 * Plain holder for an app version, a display name and an integer code, each with a getter and
 * setter and no check on the values.
 */
package com.obdenor.sign.android.util.entity;

/**
 * App 版本
 */
public class AppVersion {
    // 版本名称
    private String versionName;
    // 版本号
    private int versionCode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
