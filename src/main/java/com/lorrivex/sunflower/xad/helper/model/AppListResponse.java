/*
 * Server answer listing recommended apps, each with name, package, icon URL and page URL.
 */
package com.lorrivex.sunflower.xad.helper.model;

import java.util.List;

/**
 * The recommended apps.
 */
public class AppListResponse extends BaseResponse {
    public List<App> data;

    public static class App {
        public String appName;
        public String packageName;
        public String iconUrl;
        public String url;
    }
}
