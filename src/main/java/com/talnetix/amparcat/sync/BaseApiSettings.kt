/*
 * Builds the fixed OkHttp headers that describe the app build, the device and the selected
 * language; lang is the language code of the selected locale. The build variant is sent under two
 * header names, build_variant and build-variant.
 */
package com.talnetix.amparcat.sync

import android.os.Build
import com.talnetix.amparcat.utils.language.LanguageUtils
import okhttp3.Headers

object BaseApiSettings {
    fun buildBaseHeaders(): Headers {
        return Headers.Builder()
            .add("App-Version", "2.6.83")
            .add("build-number", "715")
            .add("build_variant", buildVariant)
            .add("build-variant", buildVariant)
            .add("Platform", "android")
            .add("Device-Brand", Build.BRAND)
            .add("Device-Model", Build.MODEL)
            .add("Device-OS", "Android ${Build.VERSION.RELEASE}")
            .add("lang", LanguageUtils.getSelectedLocale().language)
            .build()
    }

    val buildVariant: String
        get() = "amparcatProductionHuawei_release"
}
