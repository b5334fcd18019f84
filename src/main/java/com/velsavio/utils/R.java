package com.velsavio.utils;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static final int tablet_coming_from = 0x7f0e005f;
    }

    public static final class bool {
        private bool() {}

        public static final int is_tablet = 0x7f040003;
    }
}
