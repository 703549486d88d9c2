package com.talnetix.amparcat

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import app.pago.FakeAndroidKeyStore
import com.talnetix.amparcat.utils.AmParcatApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as Android starts it, for the tests and the start (robolectric.properties names it). Robolectric makes the manifest's receivers before
 * Application.onCreate (Android makes one when its broadcast comes), and AlarmReceiver's constructor
 * reads the app instance, so here the instance is known from attach on; and the installed package
 * carries a signing certificate and the device its key store (app.pago.FakeAndroidKeyStore); the manifest's
 * content providers start before onCreate.
 */
class HostApp : AmParcatApp() {
    override fun attachBaseContext(base: Context?) {
        FakeAndroidKeyStore.install(keyStoreFile)
        base?.let(deviceData)
        super.attachBaseContext(base)
        AmParcatApp::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, this)
        @Suppress("DEPRECATION")
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature("30820122300d06"))
    }

    override fun getApplicationContext(): Context = this

    companion object {
        /** The device's key store file, kept between runs (the start's), or null: a new key store. */
        var keyStoreFile: java.io.File? = null
        /** What the device holds before the app's process starts (the start's preferences), put in place before the app reads it. */
        var deviceData: (Context) -> Unit = {}
    }

    /** As on a device, the manifest's content providers (Firebase's, AndroidX startup's...) start before onCreate. */
    override fun onCreate() {
        @Suppress("DEPRECATION")
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            runCatching {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
            }.onFailure { println("provider ${info.name} did not start: $it") }
        }
        super.onCreate()
    }
}
