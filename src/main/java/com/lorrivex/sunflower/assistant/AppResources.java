package com.lorrivex.sunflower.assistant;

import com.lorrivex.sunflower.xad.R;

/**
 * Named copies of the R values the settings and about screens use.
 */
public final class AppResources {

    public static final class LayoutIds {
        public static final int act_setting = R.layout.act_setting;
        public static final int frg_about = R.layout.frg_about;
    }

    public static final class ViewIds {
        public static final int fragment_container = R.id.fragment_container;
        public static final int tv_html = R.id.tv_html;
    }

    public static final class StringIds {
        public static final int about_app = R.string.about_app;
        public static final int app_name = R.string.app_name;
        public static final int app_version_about = R.string.app_version_about;
        public static final int nav_item_setting = R.string.nav_item_setting;
        public static final int pref_summary_value = R.string.pref_summary_value;
        public static final int pref_summary_value_not_in = R.string.pref_summary_value_not_in;
    }

    public static final class XmlIds {
        public static final int preferences = R.xml.preferences;
    }
}
