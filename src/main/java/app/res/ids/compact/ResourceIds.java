/*
 * Holds int resource identifiers grouped by kind into nested classes that are never instantiated,
 * with every value a constant that the compiler inlines into its callers. Ids, Layouts, Colors,
 * Integers, Dimens and Drawables are identical to those in app.res.ids.alt and app.res.ids.base.
 * Strings is where this package departs: its string_up_ letters start lower, its lowercase letters
 * have no gap, and five extra fields, string_a0 to string_e0, hold the top values. Because values
 * are inlined, callers need recompiling after any change here.
 */
package app.res.ids.compact;

/**
 * Class with all resource ids
 */
public final class ResourceIds {
    /**
     * The private constructor keeps the holder from being instantiated; the nested classes repeat
     * the pattern.
     */
    private ResourceIds() {}

    /**
     * Ids keeps the same 22 names and values as the other two packages, so these names give the
     * same id whichever package is imported.
     */
    public static final class Ids {
        private Ids() {}

        public static final int id_a = 2131296309;
        public static final int id_b = 2131296347;
        public static final int id_c = 2131296354;
        public static final int id_d = 2131296545;
        public static final int id_e = 2131296548;
        public static final int id_f = 2131296615;
        public static final int id_g = 2131296616;
        public static final int id_h = 2131296649;
        public static final int id_i = 2131296656;
        public static final int id_j = 2131296685;
        public static final int id_k = 2131296795;
        public static final int id_l = 2131296796;
        public static final int id_m = 2131296797;
        public static final int id_n = 2131297146;
        public static final int id_o = 2131297147;
        public static final int id_p = 2131297298;
        public static final int id_q = 2131297336;
        public static final int id_r = 2131297461;
        public static final int id_s = 2131297462;
        public static final int id_t = 2131297463;
        public static final int id_u = 2131297772;
        public static final int id_v = 2131297773;
    }

    public static final class Layouts {
        private Layouts() {}

        public static final int layout_a = 2131492914;
        public static final int layout_b = 2131493017;
        public static final int layout_c = 2131493334;
        public static final int layout_d = 2131493335;
    }

    /**
     * Strings has 57 fields whose values cover 2131820603, 2131820702 to 2131820731, 2131820941,
     * 2131820942 and 2131821129 to 2131821152, with no number used twice.
     */
    public static final class Strings {
        private Strings() {}

        /**
         * string_up_A to string_up_E take 2131820727 to 2131820731, values that alt and base give
         * to string_x, string_y, string_z, string_up_A and string_up_B.
         */
        public static final int string_up_A = 2131820727;
        public static final int string_up_B = 2131820728;
        public static final int string_up_C = 2131820729;
        public static final int string_up_D = 2131820730;
        public static final int string_up_E = 2131820731;
        /**
         * string_up_F and string_up_G hold 2131820941 and 2131820942 as ordinary constants; alt
         * assigns those two values to string_up_C and string_up_D in a static block instead.
         */
        public static final int string_up_F = 2131820941;
        public static final int string_up_G = 2131820942;
        /**
         * From string_up_H the letters run in steps of one from 2131821129, so string_up_H here
         * equals string_up_C in base and string_up_E in alt.
         */
        public static final int string_up_H = 2131821129;
        public static final int string_up_I = 2131821130;
        public static final int string_up_J = 2131821131;
        public static final int string_up_K = 2131821132;
        public static final int string_up_L = 2131821133;
        public static final int string_up_M = 2131821134;
        public static final int string_up_N = 2131821135;
        public static final int string_up_O = 2131821136;
        public static final int string_up_P = 2131821137;
        public static final int string_up_Q = 2131821138;
        public static final int string_up_R = 2131821139;
        public static final int string_up_S = 2131821140;
        public static final int string_up_T = 2131821141;
        public static final int string_up_U = 2131821142;
        public static final int string_up_V = 2131821143;
        public static final int string_up_W = 2131821144;
        public static final int string_up_X = 2131821145;
        public static final int string_up_Y = 2131821146;
        public static final int string_up_Z = 2131821147;

        public static final int string_a = 2131820603;
        public static final int string_b = 2131820702;
        public static final int string_c = 2131820703;
        public static final int string_d = 2131820704;
        public static final int string_e = 2131820705;
        public static final int string_f = 2131820706;
        public static final int string_g = 2131820707;
        public static final int string_h = 2131820708;
        public static final int string_i = 2131820709;
        public static final int string_j = 2131820710;
        public static final int string_k = 2131820711;
        public static final int string_l = 2131820712;
        public static final int string_m = 2131820713;
        public static final int string_n = 2131820714;
        public static final int string_o = 2131820715;
        public static final int string_p = 2131820716;
        public static final int string_q = 2131820717;
        public static final int string_r = 2131820718;
        public static final int string_s = 2131820719;
        public static final int string_t = 2131820720;
        public static final int string_u = 2131820721;
        /**
         * string_v to string_z continue straight on from string_u at 2131820722, three below the
         * values alt and base give the same names.
         */
        public static final int string_v = 2131820722;
        public static final int string_w = 2131820723;
        public static final int string_x = 2131820724;
        public static final int string_y = 2131820725;
        public static final int string_z = 2131820726;

        /**
         * string_a0 to string_e0 take the five values that base assigns to string_up_V through
         * string_up_Z.
         */
        public static final int string_a0 = 2131821148;
        public static final int string_b0 = 2131821149;
        public static final int string_c0 = 2131821150;
        public static final int string_d0 = 2131821151;
        public static final int string_e0 = 2131821152;
    }

    public static final class Colors {
        private Colors() {}

        public static final int color_a = 2131099839;
        public static final int color_b = 2131099840;
        public static final int color_c = 2131099841;
        public static final int color_d = 2131100070;
        public static final int color_e = 2131100071;
        public static final int color_f = 2131100072;
        public static final int color_g = 2131100073;
        public static final int color_h = 2131100074;
        public static final int color_i = 2131100075;
    }

    public static final class Integers {
        private Integers() {}

        public static final int integer_a = 2131886850;
    }

    public static final class Dimens {
        private Dimens() {}

        public static final int dimen_a = 2131165713;
        public static final int dimen_b = 2131165714;
        public static final int dimen_c = 2131165715;
        public static final int dimen_d = 2131165716;
        public static final int dimen_e = 2131165717;
    }

    /**
     * Drawables, like Dimens, form one unbroken run of consecutive values.
     */
    public static final class Drawables {
        private Drawables() {}

        public static final int drawable_a = 2131231262;
        public static final int drawable_b = 2131231263;
        public static final int drawable_c = 2131231264;
        public static final int drawable_d = 2131231265;
        public static final int drawable_e = 2131231266;
        public static final int drawable_f = 2131231267;
    }
}
