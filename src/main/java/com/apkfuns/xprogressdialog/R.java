package com.apkfuns.xprogressdialog;

public final class R {
    public static final class attr {
        public static final int heartColor = 2130772257;
    }
    public static final class drawable {
        public static final int bg_dialog = 2130837590;
        public static final int spot = 2130837639;
    }
    public static final class id {
        public static final int message = 2131689903;
        public static final int progress = 2131689902;
    }
    public static final class layout {
        public static final int view_xprogressdialog_circle_progress = 2130968704;
        public static final int view_xprogressdialog_heart_progress = 2130968705;
        public static final int view_xprogressdialog_spot = 2130968706;
    }
    public static final class style {
        public static final int dialog_msg_text = 2131362180;
    }
    public static final class styleable {
        public static final int[] HeartProgressView = { 2130772257 };
        public static final int HeartProgressView_heartColor = 0;
    }
    public static final class dimen {
        public static final int padding_dialog_bg = 2131296424;
        public static final int spot_progress_margin = 2131296438;
        public static final int spot_progress_spot_size = 2131296439;
        public static final int spot_progress_width = 2131296440;
    }
}
