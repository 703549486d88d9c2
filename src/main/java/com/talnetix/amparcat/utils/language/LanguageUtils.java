/*
 * Resolves which locale the app should use and pushes it into a context's resources. A stored
 * language index from SessionUtils is looked up in the language_codes_list string array to get a
 * language code. When no index is stored, or the code is empty, the device locale from system
 * resources is used. setSettingsLanguageToContext writes the resolved locale into a context's
 * configuration, and applyAppLocale delegates to ContextLangExtensionsKt.applyAppLocale.
 */
package com.talnetix.amparcat.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.utils.AmParcatApp;

import java.util.Locale;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    private static final String ROMANIAN_LANGUAGE_CODE = "ro";
    private static final String ENGLISH_LANGUAGE_CODE = "en";
    private static final String HUNGARIAN_LANGUAGE_CODE = "hu";

    /**
     * These are the values getSystemLanguageIndex returns for ro, en and hu.
     */
    private static final int ROMANIAN_LANGUAGE_INDEX = 0;
    private static final int ENGLISH_LANGUAGE_INDEX = 1;
    private static final int HUNGARIAN_LANGUAGE_INDEX = 2;


    /**
     * Only ro, en and hu are recognised. Any other system language, e.g. "de", falls back to the
     * English index 1.
     */
    public static int getSystemLanguageIndex() {
        final Locale currentLocale = getSystemLocale();
        final Locale romanianLocale = new Locale(ROMANIAN_LANGUAGE_CODE);
        final Locale englishLocale = new Locale(ENGLISH_LANGUAGE_CODE);
        final Locale hungarianLocale = new Locale(HUNGARIAN_LANGUAGE_CODE);

        if (currentLocale.getLanguage().equals(romanianLocale.getLanguage())) {
            return ROMANIAN_LANGUAGE_INDEX;
        } else if (currentLocale.getLanguage().equals(englishLocale.getLanguage())) {
            return ENGLISH_LANGUAGE_INDEX;
        } else if (currentLocale.getLanguage().equals(hungarianLocale.getLanguage())) {
            return HUNGARIAN_LANGUAGE_INDEX;
        }

        return ENGLISH_LANGUAGE_INDEX;
    }

    public static Locale getSelectedLocale() {
        return getSelectedLocale(null);
    }

    /**
     * Index -1 means no stored choice, so the system's locale is used. A null context falls back to
     * the app instance, and to the default locale if that is also null.
     */
    public static Locale getSelectedLocale(final Context appContext) {
        // The raw appContext, possibly null, goes to SessionUtils before the app-instance fallback
        // below is applied.
        final int languageIndex = SessionUtils.getCurrentLanguageIndex(appContext);
        if (languageIndex == SessionUtils.NO_LANGUAGE_SET_INDEX) {
            return getSystemLocale();
        }

        final String languageCode;
        Context context = appContext;
        if (context == null) {
            context = AmParcatApp.getInstance();
        }
        if (context != null) {
            final String[] languages = context.getResources().getStringArray(R.array.language_codes_list);
            // The stored index is not range-checked, so it must lie within the array's length or
            // the lookup throws ArrayIndexOutOfBoundsException.
            languageCode = languages[languageIndex];
        } else {
            return Locale.getDefault();
        }

        // An empty entry in the array stands for following the device language.
        if (languageCode.isEmpty()) {
            return getSystemLocale();
        }

        return new Locale(languageCode);
    }

    /**
     * The device's language. Not Locale.getDefault(): applyAppLocale sets that to the chosen
     * language, so it would keep a language given up since.
     */
    private static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }


    public static void setSettingsLanguageToContext(final Context context) {
        if (context == null) {
            Log.d(TAG, "setSettingsLanguageToContext context is null");
            return;
        }

        final Locale updatedLocale = getSelectedLocale(context);
        Log.d(TAG, "setSettingsLanguageToContext locale=" + updatedLocale.getLanguage());

        final Resources appResources = context.getResources();
        final DisplayMetrics displayMetrics = appResources.getDisplayMetrics();
        final Configuration config = appResources.getConfiguration();

        // Locale.equals compares country and variant as well, so a configuration holding en_US
        // still differs from a selected plain en and gets updated.
        if (config.getLocales().size() > 0 && config.getLocales().get(0).equals(updatedLocale)) {
            return;
        }
        // Replaces the whole locale list with the single selected locale, then applies the edited
        // configuration back to the same resources.
        config.setLocales(new LocaleList(updatedLocale));

        appResources.updateConfiguration(config, displayMetrics);
    }

    public static Context applyAppLocale(Context context) {
        if (context == null) {
            // Callers get null back for a null context, so they must handle it themselves.
            return null;
        }

        return ContextLangExtensionsKt.applyAppLocale(context);
    }
}
