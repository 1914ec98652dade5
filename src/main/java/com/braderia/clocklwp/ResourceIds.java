/*
 * Holds fixed integer resource ids in two nested classes. StyleableIds pairs int[] attribute lists
 * with index constants into those lists, and DrawableIds gives one id per drawable name. No value
 * is computed, and every int field is a compile-time constant, so Java inlines it into the code
 * that reads it.
 */
package com.braderia.clocklwp;

public final class ResourceIds
{
    // public: styleable

    public static final class StyleableIds
    {
        /**
         * AdsAttrs_adSize, AdsAttrs_adSizes and AdsAttrs_adUnitId below are positions 0, 1 and 2
         * in this array, so AdsAttrs[AdsAttrs_adUnitId] is its last entry. With
         * Context.obtainStyledAttributes, index i of the returned TypedArray matches position i of
         * the array passed in, which is how such index constants select a value.
         */
        public static final int[]   AdsAttrs                    =
                                                                    {
            0x7f010000, 0x7f010001, 0x7f010002
                                                                    };
        public static final int     AdsAttrs_adSize             = 0;
        public static final int     AdsAttrs_adSizes            = 1;
        public static final int     AdsAttrs_adUnitId           = 2;

        /**
         * Holds a single entry, so its only index constant is 0.
         */
        public static final int[]   Gallery1                    = { 0x0101004c };
        public static final int     Gallery1_android_galleryItemBackground =
            0;

        /**
         * LabelView_text, LabelView_textColor and LabelView_textSize index this array as 0, 1 and
         * 2, in declaration order.
         */
        public static final int[]   LabelView                   =
                                                                    {
            0x7f010011, 0x7f010012, 0x7f010013
                                                                    };
        public static final int     LabelView_text              = 0;
        public static final int     LabelView_textColor         = 1;
        public static final int     LabelView_textSize          = 2;

        /**
         * Has fourteen entries, and the fourteen MapAttrs_ constants below cover indices 0 through
         * 13 once each.
         */
        public static final int[]   MapAttrs                    =
                                                                    {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
                                                                    };
        /**
         * The constants are listed by name, not by index, so the index must be read from each
         * value rather than inferred from the line order.
         */
        public static final int     MapAttrs_cameraBearing      = 1;
        public static final int     MapAttrs_cameraTargetLat    = 2;
        public static final int     MapAttrs_cameraTargetLng    = 3;
        public static final int     MapAttrs_cameraTilt         = 4;
        public static final int     MapAttrs_cameraZoom         = 5;
        /**
         * mapType is index 0 even though it is declared after the five camera entries.
         */
        public static final int     MapAttrs_mapType            = 0;
        public static final int     MapAttrs_uiCompass          = 6;
        public static final int     MapAttrs_uiRotateGestures   = 7;
        public static final int     MapAttrs_uiScrollGestures   = 8;
        public static final int     MapAttrs_uiTiltGestures     = 9;
        public static final int     MapAttrs_uiZoomControls     = 10;
        public static final int     MapAttrs_uiZoomGestures     = 11;
        /**
         * zOrderOnTop is the last slot, 13, while useViewLifecycle, declared after it, is 12.
         */
        public static final int     MapAttrs_zOrderOnTop        = 13;
        public static final int     MapAttrs_useViewLifecycle   = 12;

        /**
         * Holds a single entry, indexed by TogglePrefAttrs_android_preferenceLayoutChild = 0.
         */
        public static final int[]   TogglePrefAttrs             =
                                                                    { 0x01010094 };
        public static final int     TogglePrefAttrs_android_preferenceLayoutChild =
            0;
    }

    // public: drawable

    public static final class DrawableIds
    {
        /**
         * Ids rise by exactly one from album to star in the order the names are declared, and that
         * order is character order of the names.
         */
        public static final int album                       =
                                                                2130837504;
        public static final int android                     =
                                                                2130837505;
        /**
         * bubble1 to bubble8 share their names with the drawables ClockRenderer.applyBubbleColor
         * picks for the stored values "b1" to "b8".
         */
        public static final int bubble1                     =
                                                                2130837506;
        public static final int bubble2                     =
                                                                2130837507;
        public static final int bubble3                     =
                                                                2130837508;
        public static final int bubble4                     =
                                                                2130837509;
        public static final int bubble5                     =
                                                                2130837510;
        public static final int bubble6                     =
                                                                2130837511;
        public static final int bubble7                     =
                                                                2130837512;
        public static final int bubble8                     =
                                                                2130837513;
        public static final int bubble_icon                 =
                                                                2130837514;
        /**
         * The common_signin_btn_ names form 24 consecutive ids: twelve icon entries followed by
         * twelve text entries with the same suffixes.
         */
        public static final int common_signin_btn_icon_dark =
                                                                2130837515;
        public static final int common_signin_btn_icon_disabled_dark =
                                                                2130837516;
        public static final int common_signin_btn_icon_disabled_focus_dark =
                                                                2130837517;
        public static final int common_signin_btn_icon_disabled_focus_light =
                                                                2130837518;
        public static final int common_signin_btn_icon_disabled_light =
                                                                2130837519;
        public static final int common_signin_btn_icon_focus_dark =
                                                                2130837520;
        public static final int common_signin_btn_icon_focus_light =
                                                                2130837521;
        public static final int common_signin_btn_icon_light =
                                                                2130837522;
        public static final int common_signin_btn_icon_normal_dark =
                                                                2130837523;
        public static final int common_signin_btn_icon_normal_light =
                                                                2130837524;
        public static final int common_signin_btn_icon_pressed_dark =
                                                                2130837525;
        public static final int common_signin_btn_icon_pressed_light =
                                                                2130837526;
        public static final int common_signin_btn_text_dark =
                                                                2130837527;
        public static final int common_signin_btn_text_disabled_dark =
                                                                2130837528;
        public static final int common_signin_btn_text_disabled_focus_dark =
                                                                2130837529;
        public static final int common_signin_btn_text_disabled_focus_light =
                                                                2130837530;
        public static final int common_signin_btn_text_disabled_light =
                                                                2130837531;
        public static final int common_signin_btn_text_focus_dark =
                                                                2130837532;
        public static final int common_signin_btn_text_focus_light =
                                                                2130837533;
        public static final int common_signin_btn_text_light =
                                                                2130837534;
        public static final int common_signin_btn_text_normal_dark =
                                                                2130837535;
        public static final int common_signin_btn_text_normal_light =
                                                                2130837536;
        public static final int common_signin_btn_text_pressed_dark =
                                                                2130837537;
        public static final int common_signin_btn_text_pressed_light =
                                                                2130837538;
        public static final int duozhang                    =
                                                                2130837539;
        public static final int fishtank_icon               =
                                                                2130837540;
        public static final int grid_selector_background    =
                                                                2130837541;
        public static final int gridbolder                  =
                                                                2130837542;
        public static final int gridbolderreless            =
                                                                2130837543;
        /**
         * Four ic_plusone_ entries, ordered medium, small, standard, tall by name.
         */
        public static final int ic_plusone_medium_off_client =
                                                                2130837544;
        public static final int ic_plusone_small_off_client =
                                                                2130837545;
        public static final int ic_plusone_standard_off_client =
                                                                2130837546;
        public static final int ic_plusone_tall_off_client  =
                                                                2130837547;
        public static final int icon                        =
                                                                2130837548;
        public static final int imageviewadd                =
                                                                2130837549;
        public static final int imageviewaddback            =
                                                                2130837550;
        public static final int imageviewaddrelless          =
                                                                2130837551;
        public static final int imageviewback               =
                                                                2130837552;
        public static final int imageviewdelete             =
                                                                2130837553;
        public static final int mainback                    =
                                                                2130837554;
        public static final int mainbuttonback              =
                                                                2130837555;
        public static final int mainbuttonpress             =
                                                                2130837556;
        public static final int mianbuttonreless            =
                                                                2130837557;
        public static final int mydefault                   =
                                                                2130837558;
        /**
         * Each of p1 to p16 has a matching pN_thumb entry. ClockRenderer.loadBackgroundBitmap
         * reads a stored "pN_thumb" string and loads the full-size pN drawable with the same
         * number.
         */
        public static final int p1                          =
                                                                2130837559;
        /**
         * p10 follows p1 directly because names sort character by character, so "p1" is a prefix
         * of "p10" and comes first.
         */
        public static final int p10                         =
                                                                2130837560;
        public static final int p10_thumb                   =
                                                                2130837561;
        public static final int p11                         =
                                                                2130837562;
        public static final int p11_thumb                   =
                                                                2130837563;
        public static final int p12                         =
                                                                2130837564;
        public static final int p12_thumb                   =
                                                                2130837565;
        public static final int p13                         =
                                                                2130837566;
        public static final int p13_thumb                   =
                                                                2130837567;
        public static final int p14                         =
                                                                2130837568;
        public static final int p14_thumb                   =
                                                                2130837569;
        public static final int p15                         =
                                                                2130837570;
        public static final int p15_thumb                   =
                                                                2130837571;
        public static final int p16                         =
                                                                2130837572;
        public static final int p16_thumb                   =
                                                                2130837573;
        /**
         * p1_thumb sorts after p16_thumb because '_' comes after the digits in character order,
         * which is why its id sits here and not next to p1.
         */
        public static final int p1_thumb                    =
                                                                2130837574;
        /**
         * From p2 on, each pN is directly followed by its pN_thumb, one id apart.
         */
        public static final int p2                          =
                                                                2130837575;
        public static final int p2_thumb                    =
                                                                2130837576;
        public static final int p3                          =
                                                                2130837577;
        public static final int p3_thumb                    =
                                                                2130837578;
        public static final int p4                          =
                                                                2130837579;
        public static final int p4_thumb                    =
                                                                2130837580;
        public static final int p5                          =
                                                                2130837581;
        public static final int p5_thumb                    =
                                                                2130837582;
        public static final int p6                          =
                                                                2130837583;
        public static final int p6_thumb                    =
                                                                2130837584;
        public static final int p7                          =
                                                                2130837585;
        public static final int p7_thumb                    =
                                                                2130837586;
        public static final int p8                          =
                                                                2130837587;
        public static final int p8_thumb                    =
                                                                2130837588;
        public static final int p9                          =
                                                                2130837589;
        public static final int p9_thumb                    =
                                                                2130837590;
        public static final int photobubble_icon            =
                                                                2130837591;
        public static final int photocube_icon              =
                                                                2130837592;
        public static final int rose3d_icon                 =
                                                                2130837593;
        public static final int setbg                       =
                                                                2130837594;
        public static final int single                      =
                                                                2130837595;
        /**
         * star ends the run; the 93 ids from album to here are consecutive.
         */
        public static final int star                        =
                                                                2130837596;
    }
}
