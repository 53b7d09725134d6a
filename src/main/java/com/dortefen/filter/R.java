package com.dortefen.filter;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int layoutManager = 0x7f040261;
        public static final int reverseLayout = 0x7f0403bd;
        public static final int spanCount = 0x7f040411;
        public static final int stackFromEnd = 0x7f04041e;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07014c;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f090211;

        private id() {
        }
    }

    public static final class raw {
        public static final int d1001_gradient = 0x7f0f0003;
        public static final int d1003_danya = 0x7f0f0004;
        public static final int d1004_m_ziran_curves = 0x7f0f0005;
        public static final int d1005_1012_portraitbeauty = 0x7f0f0006;
        public static final int d1007_susan = 0x7f0f0007;
        public static final int d1008_shishang = 0x7f0f0008;
        public static final int d1009_abaofilter = 0x7f0f0009;
        public static final int d1010_warmfilter = 0x7f0f000a;
        public static final int d1011_yangguangwuyu = 0x7f0f000b;
        public static final int d1014_huanxiang = 0x7f0f000c;
        public static final int d1015_gudian = 0x7f0f000d;
        public static final int fastshutter2 = 0x7f0f000f;
        public static final int filterinfos = 0x7f0f0010;
        public static final int flash = 0x7f0f0011;
        public static final int focus_failed = 0x7f0f0012;
        public static final int focus_success = 0x7f0f0013;
        public static final int focusing = 0x7f0f0014;
        public static final int groupinfos = 0x7f0f0016;
        public static final int m_fb_curves1_2 = 0x7f0f0019;
        public static final int m_fb_curves1_3 = 0x7f0f001a;
        public static final int m_fb_curves6_1 = 0x7f0f001b;
        public static final int m_fb_curves6_2 = 0x7f0f001c;
        public static final int m_fb_curves6_3 = 0x7f0f001d;
        public static final int m_fb_curves_0 = 0x7f0f001e;
        public static final int m_fb_curves_6 = 0x7f0f001f;
        public static final int m_fb_curves_b = 0x7f0f0020;
        public static final int m_fb_face_curves_a = 0x7f0f0021;
        public static final int people = 0x7f0f0024;
        public static final int sdkconfig = 0x7f0f0026;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f100022;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView = {
                android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 0x7f0401bd,
                0x7f0401be, 0x7f0401bf, 0x7f0401c0, 0x7f0401c1, 0x7f040261, 0x7f0403bd, 0x7f040411, 0x7f04041e
        };
        public static final int RecyclerView_android_clipToPadding = 0x00000001;
        public static final int RecyclerView_android_descendantFocusability = 0x00000002;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
        public static final int RecyclerView_layoutManager = 0x00000008;
        public static final int RecyclerView_reverseLayout = 0x00000009;
        public static final int RecyclerView_spanCount = 0x0000000a;
        public static final int RecyclerView_stackFromEnd = 0x0000000b;

        private styleable() {
        }
    }
}
