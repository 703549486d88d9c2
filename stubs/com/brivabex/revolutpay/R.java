// Stand-in for the Revolut Pay SDK's resource class (com.brivabex.revolutpay.R, a renamed SDK, not served): its
// button resources live in src/main/res (internal_revolut_pay_*), so each entry is the app's id of that resource.
package com.brivabex.revolutpay;

public final class R {
    private R() {}

    public static final class layout {
        public static final int internal_revolut_pay_button_layout = com.talnetix.amparcat.R.layout.internal_revolut_pay_button_layout;
    }

    public static final class id {
        public static final int internalRevolutPay_buttonLayout = com.talnetix.amparcat.R.id.internalRevolutPay_buttonLayout;
        public static final int internalRevolutPay_button = com.talnetix.amparcat.R.id.internalRevolutPay_button;
        public static final int internalRevolutPay_box = com.talnetix.amparcat.R.id.internalRevolutPay_box;
        public static final int internalRevolutPay_icon = com.talnetix.amparcat.R.id.internalRevolutPay_icon;
        public static final int internalRevolutPay_boxLayout = com.talnetix.amparcat.R.id.internalRevolutPay_boxLayout;
    }

    public static final class string {
        public static final int revolut_pay_button_info_cashback_value_small = com.talnetix.amparcat.R.string.revolut_pay_button_info_cashback_value_small;
        public static final int revolut_pay_button_info_cashback_extra_small = com.talnetix.amparcat.R.string.revolut_pay_button_info_cashback_extra_small;
    }

    public static final class drawable {
        public static final int internal_revolut_pay_button_background_corner_radius_0 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_button_background_corner_radius_0;
        public static final int internal_revolut_pay_button_background_corner_radius_8 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_button_background_corner_radius_8;
        public static final int internal_revolut_pay_button_background_corner_radius_12 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_button_background_corner_radius_12;
        public static final int internal_revolut_pay_button_background_corner_radius_32 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_button_background_corner_radius_32;
        public static final int internal_revolut_pay_box_background_corner_radius_0 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_box_background_corner_radius_0;
        public static final int internal_revolut_pay_box_background_corner_radius_2 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_box_background_corner_radius_2;
        public static final int internal_revolut_pay_box_background_corner_radius_6 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_box_background_corner_radius_6;
        public static final int internal_revolut_pay_box_background_corner_radius_8 = com.talnetix.amparcat.R.drawable.internal_revolut_pay_box_background_corner_radius_8;
    }

    public static final class styleable {
        public static final int[] RevolutPayButton = com.talnetix.amparcat.R.styleable.RevolutPayButton;
        public static final int RevolutPayButton_revolutPay_BoxText = com.talnetix.amparcat.R.styleable.RevolutPayButton_revolutPay_BoxText;
        public static final int RevolutPayButton_revolutPay_BoxTextCurrency = com.talnetix.amparcat.R.styleable.RevolutPayButton_revolutPay_BoxTextCurrency;
        public static final int RevolutPayButton_revolutPay_BoxTextValue = com.talnetix.amparcat.R.styleable.RevolutPayButton_revolutPay_BoxTextValue;
        public static final int RevolutPayButton_revolutPay_Radius = com.talnetix.amparcat.R.styleable.RevolutPayButton_revolutPay_Radius;
        public static final int RevolutPayButton_revolutPay_Size = com.talnetix.amparcat.R.styleable.RevolutPayButton_revolutPay_Size;
        public static final int RevolutPayButton_revolutPay_VariantDarkTheme = com.talnetix.amparcat.R.styleable.RevolutPayButton_revolutPay_VariantDarkTheme;
        public static final int RevolutPayButton_revolutPay_VariantLightTheme = com.talnetix.amparcat.R.styleable.RevolutPayButton_revolutPay_VariantLightTheme;
    }
}
