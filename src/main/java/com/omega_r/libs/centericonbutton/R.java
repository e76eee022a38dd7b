package com.omega_r.libs.centericonbutton;

public final class R {

    public static final class attr {
        public static final int drawableTint = 2130903312;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int omega_default_drawable_padding;

        static {
            omega_default_drawable_padding = 2131100107;
        }

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755067;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] OmegaCenterIconButton = {16843121, 2130903312};
        public static final int OmegaCenterIconButton_android_drawablePadding = 0;
        public static final int OmegaCenterIconButton_drawableTint = 1;

        private styleable() {
        }
    }

    private R() {
    }
}
