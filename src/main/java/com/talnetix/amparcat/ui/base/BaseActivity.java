/*
 * Serves as the base for activities. It applies the app locale to the base context, caps the font
 * scale at 1.5, and keeps the activity registered on the shared bus from onCreate to onDestroy. It
 * also records whether the activity is between onPostResume and onPause.
 */
package com.talnetix.amparcat.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.utils.language.LanguageUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Maximum desired font scale used by the app.
     */
    static final float MAX_FONT_SCALE = 1.5f;
    /**
     * Starts false. It becomes true after each onPostResume and false again at each onPause.
     */
    protected boolean isTransactionSafe;

    @Override
    protected void attachBaseContext(Context base) {
        Context context = LanguageUtils.applyAppLocale(base);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration after super.onCreate is paired with unregister in onDestroy; the two must
        // stay matched.
        BusHelper.getBus().register(this);
        LanguageUtils.setSettingsLanguageToContext(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Clamps the configuration in place. For example, a system scale of 2.0 becomes 1.5, while
        // 1.3 is left unchanged.
        if (config.fontScale > MAX_FONT_SCALE) {
            config.fontScale = MAX_FONT_SCALE;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        isTransactionSafe = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isTransactionSafe = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.getBus().unregister(this);
    }
}
