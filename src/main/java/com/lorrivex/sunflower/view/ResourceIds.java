/*
 * Holds fixed integer resource identifiers in nested classes grouped by kind: view ids, layout
 * ids, string ids and styleable attribute arrays. Each value is a literal rather than a reference
 * to a generated R class, so these numbers do not follow any later change in resource numbering.
 * Styleable pairs each int array of attribute ids with index constants that name positions in that
 * array.
 */
package com.lorrivex.sunflower.view;

/**
 * Serves only as a namespace for the nested constant classes.
 */
public final class ResourceIds {
    /**
     * Each constant here is a static final int literal, so Java inlines its value into the code
     * that reads it. Changing a value means recompiling those callers.
     */
    public static final class ViewIds{
        public static final int action_container = 2131689678;
        public static final int action_divider = 2131689685;
        public static final int action_image = 2131689679;
        public static final int action_text = 2131689680;
        public static final int actions = 2131689693;
        public static final int async = 2131689546;
        public static final int blocking = 2131689547;
        public static final int chronometer = 2131689690;
        public static final int dataBinding = 2131689476;
        public static final int empty_view_container = 2131689664;
        public static final int forever = 2131689548;
        public static final int icon = 2131689573;
        public static final int icon_group = 2131689694;
        public static final int info = 2131689691;
        public static final int italic = 2131689549;
        public static final int item_touch_helper_previous_elevation = 2131689479;
        public static final int line1 = 2131689480;
        public static final int line3 = 2131689481;
        public static final int material_style_ptr_frame = 2131689663;
        public static final int normal = 2131689505;
        public static final int notification_background = 2131689692;
        public static final int notification_main_column = 2131689687;
        public static final int notification_main_column_container = 2131689686;
        public static final int onAttachStateChangeListener = 2131689482;
        public static final int onDateChanged = 2131689483;
        public static final int progress_view = 2131689644;
        public static final int ptr_classic_header_rotate_view = 2131689642;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131689641;
        public static final int ptr_classic_header_rotate_view_header_text = 2131689639;
        public static final int ptr_classic_header_rotate_view_header_title = 2131689640;
        public static final int ptr_classic_header_rotate_view_progressbar = 2131689643;
        public static final int right_icon = 2131689695;
        public static final int right_side = 2131689688;
        public static final int service_recycler_view = 2131689698;
        public static final int text = 2131689491;
        public static final int text2 = 2131689492;
        public static final int textWatcher = 2131689493;
        public static final int time = 2131689689;
        public static final int title = 2131689496;
        public static final int tv_content = 2131689645;
    }

    /**
     * Layout ids. Like the other groups, these are plain int constants with no link to the layout
     * files themselves.
     */
    public static final class LayoutIds{
        public static final int cube_ptr_classic_default_header = 2130968609;
        public static final int cube_ptr_simple_loading = 2130968610;
        public static final int data_binding_variable_id = 2130968611;
        public static final int default_load_more_view = 2130968612;
        public static final int notification_action = 2130968639;
        public static final int notification_action_tombstone = 2130968640;
        public static final int notification_template_custom_big = 2130968647;
        public static final int notification_template_icon_group = 2130968648;
        public static final int notification_template_part_chronometer = 2130968652;
        public static final int notification_template_part_time = 2130968653;
        public static final int refresh_recycler_view = 2130968655;
    }

    /**
     * String resource ids. As plain ints they hold no text; the text comes from resolving the id
     * against the app's resources.
     */
    public static final class StringIds{
        public static final int app_loading = 2131230782;
        public static final int app_loading_more = 2131230783;
        public static final int app_no_more_data = 2131230787;
        public static final int cube_ptr_hours_ago = 2131230814;
        public static final int cube_ptr_last_update = 2131230815;
        public static final int cube_ptr_minutes_ago = 2131230816;
        public static final int cube_ptr_pull_down = 2131230817;
        public static final int cube_ptr_pull_down_to_refresh = 2131230818;
        public static final int cube_ptr_refresh_complete = 2131230819;
        public static final int cube_ptr_refreshing = 2131230820;
        public static final int cube_ptr_release_to_refresh = 2131230821;
        public static final int cube_ptr_seconds_ago = 2131230822;
        public static final int ptr_frame_layout_content_empty = 2131230874;
        public static final int recycler_view_utils_app_name = 2131230875;
        public static final int status_bar_notification_info_overflow = 2131230740;
    }

    /**
     * Each int array lists attribute ids in a fixed order, and the matching Name_attr constants
     * are indexes into it. When an array is passed to obtainStyledAttributes, the returned
     * TypedArray follows that order, so reordering an array without updating its indexes reads the
     * wrong attribute.
     */
    public static final class Styleable{
        /**
         * Six entries, addressed by the FontFamily_ indexes 0 through 5 below.
         */
        public static final int[] FontFamily = new int[]{
                2130772210, 2130772211, 2130772212, 2130772213, 2130772214,
                2130772215};
        public static final int[] FontFamilyFont = new int[]{2130772216, 2130772217, 2130772218};
        /**
         * The indexes follow array order, not the names: fontStyle is 0, font is 1 and fontWeight
         * is 2, matching the three entries of FontFamilyFont.
         */
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        /**
         * Three attributes, indexed 0 to 2 by progressSmallSize, progressColor and
         * progressBackgroundColor.
         */
        public static final int[] MaterialProgressBarSupport = new int[]{
                2130772223, 2130772224, 2130772225};
        public static final int MaterialProgressBarSupport_progressSmallSize = 0;
        public static final int MaterialProgressBarSupport_progressColor = 1;
        public static final int MaterialProgressBarSupport_progressBackgroundColor = 2;
        /**
         * A single-entry array, so its only valid index is 0.
         */
        public static final int[] PtrClassicHeader = new int[]{2130772246};
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        /**
         * Eight attributes. The PtrFrameLayout_ indexes run from 0 for ptr_header to 7 for
         * ptr_keep_header_when_refresh.
         */
        public static final int[] PtrFrameLayout = new int[]{2130772247, 2130772248, 2130772249,
                2130772250, 2130772251, 2130772252, 2130772253, 2130772254};
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_resistance = 2;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        /**
         * The first two entries are platform attributes from android.R.attr, so the two
         * RecyclerView_android_ indexes are 0 and 1 and the app-defined indexes start at 2.
         */
        public static final int[] RecyclerView = new int[]{
                android.R.attr.orientation, android.R.attr.descendantFocusability, 2130772257,
                2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264,
                2130772265};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        /**
         * This is the last of eleven entries, so 10 is the highest valid index for this array.
         */
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
    }
}
