package trikita.promote;

public final class R {
    public static final class id {
        public static final int img_app_icon = 0x7f1000fb;
        public static final int tv_message = 0x7f1000fc;
    }

    public static final class layout {
        public static final int dlg_share = 0x7f040042;
    }

    public static final class string {
        public static final int rate_dialog_title = 0x7f090077;
        public static final int rate_dialog_message = 0x7f090076;
        public static final int rate_dialog_btn_ok = 0x7f090075;

        public static final int dialog_btn_cancel = 0x7f090054;
        public static final int dialog_btn_later = 0x7f090055;
        public static final int share_dialog_title = 0x7f090080;
        public static final int share_dialog_message = 0x7f09007f;
        public static final int share_dialog_btn_ok = 0x7f09007e;
    }
}
