/*
 * One package name with its app version, used as an entry of PackageListRequest.
 */
package com.lorrivex.sunflower.xad.helper.model;

public class PackageVersionRequest {
    public String packageName;
    public String appVersion;

    public PackageVersionRequest(String packageName, String appVersion) {
        this.packageName = packageName;
        this.appVersion = appVersion;
    }
}
