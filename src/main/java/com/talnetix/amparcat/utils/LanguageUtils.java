/*
 * Maps languages to the indices 0 for Romanian, 1 for English and 2 for Hungarian, and applies the
 * user's chosen language to a Context's resources. getSelectedLocale reads the saved index from
 * SessionUtils and looks up the code in the language_codes_list array.
 * setSettingsLanguageToContext then writes that locale into the resources configuration.
 */
package com.talnetix.amparcat.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.talnetix.amparcat.R;

import java.util.Locale;

public class LanguageUtils {
    private static final int ROMANIAN_LANGUAGE_INDEX = 0;
    private static final String ROMANIAN_LANGUAGE_CODE = "ro";
    private static final int ENGLISH_LANGUAGE_INDEX = 1;
    private static final String ENGLISH_LANGUAGE_CODE = "en";
    private static final int HUNGARIAN_LANGUAGE_INDEX = 2;
    private static final String HUNGARIAN_LANGUAGE_CODE = "hu";

    /**
     * @return default index of language is 1 == english
     */
    public static int getSystemLanguageIndex() {
        Locale locale = Locale.getDefault();

        // Both sides go through Locale.getLanguage so they are compared in the same form; a
        // language outside the three, such as German, falls through to English.
        if (locale.getLanguage().equals(new Locale(ROMANIAN_LANGUAGE_CODE).getLanguage())) {
            return ROMANIAN_LANGUAGE_INDEX;
        } else if (locale.getLanguage().equals(new Locale(ENGLISH_LANGUAGE_CODE).getLanguage())) {
            return ENGLISH_LANGUAGE_INDEX;
        } else if (locale.getLanguage().equals(new Locale(HUNGARIAN_LANGUAGE_CODE).getLanguage())) {
            return HUNGARIAN_LANGUAGE_INDEX;
        }

        return ENGLISH_LANGUAGE_INDEX;
    }

    public static Locale getSelectedLocale() {
        int languageIndex = SessionUtils.getCurrentLanguageIndex();
        Locale locale;
        String language;

        // -1 means no language was saved, so the device default is used; any other value must be a
        // valid index into language_codes_list.
        if (languageIndex == -1) {
            locale = Locale.getDefault();
        } else {
            language = AmParcatApp
                    .getInstance()
                    .getResources()
                    .getStringArray(R.array.language_codes_list)[languageIndex];

            // An entry with no code also falls back to the device default.
            if (language.isEmpty()) {
                locale = Locale.getDefault();
            } else {
                locale = new Locale(language);
            }
        }

        return locale;
    }

    public static void setSettingsLanguageToContext(Context context) {
        Locale locale = LanguageUtils.getSelectedLocale();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If the first configured locale already matches, the method returns without touching
            // the configuration.
            if (conf.getLocales().size() > 0 && conf.getLocales().get(0).equals(locale)) {
                return;
            }

            // The new list holds only the selected locale and replaces any others.
            LocaleList localeList = new LocaleList(locale);
            conf.setLocales(localeList);
        } else {
            if (conf.locale.equals(locale)) {
                return;
            }

            conf.setLocale(locale);
        }

        // updateConfiguration applies the changed configuration to these resources, so strings
        // loaded through them use the new locale.
        resources.updateConfiguration(conf, dm);
    }
}
