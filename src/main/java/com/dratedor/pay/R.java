package com.dratedor.pay;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int com_dratedor_pay_activity_web = 2131427404;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_back = 2131558463;

        private mipmap() {
        }
    }

    public static final class id {
        public static final int fl = 2131231024;

        public static final int iv = 2131231120;

        public static final int tv_title = 2131231820;

        public static final int wb = 2131231903;

        private id() {
        }
    }
}
