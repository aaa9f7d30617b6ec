/*
 * Request body wrapping a list of package and version pairs; the list is held as given.
 */
package com.lorrivex.sunflower.xad.helper.model;

import java.util.List;

public class PackageListRequest {
    public List<PackageVersionRequest> packages;

    public PackageListRequest(List<PackageVersionRequest> packages) {
        this.packages = packages;
    }
}
