package com.talnetix.amparcat

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.pm.Signature
import com.talnetix.amparcat.utils.AmParcatApp
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.internal.ManifestFactory
import org.robolectric.internal.ManifestIdentifier
import java.nio.file.Files

/**
 * Robolectric as the app's Android host, made to start the app the way Android does. Robolectric makes every
 * manifest broadcast receiver of the app before Application.onCreate, while Android makes one only when a broadcast
 * comes (the app's receivers expect the Application to exist): the manifest Robolectric reads leaves the app's own
 * receivers out, and a test delivers a broadcast to a receiver itself. An installed app is signed: tests name
 * InstalledAmParcatApp as their application (@Config), which finds its package with a signing certificate.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun getManifestFactory(config: Config): ManifestFactory {
        val base = super.getManifestFactory(config)
        return ManifestFactory { c ->
            val id = base.identify(c)
            val manifest = id.manifestFile ?: return@ManifestFactory id
            val text = Files.readString(manifest).replace(
                    Regex("<receiver\\b[^>]*android:name=\"(\\.|com\\.talnetix\\.amparcat\\.)[^\"]*\"[^>]*?(/>|>.*?</receiver>)", RegexOption.DOT_MATCHES_ALL), "")
            val copy = Files.createTempFile("AndroidManifest-app", ".xml").also { it.toFile().deleteOnExit() }
            Files.writeString(copy, text)
            ManifestIdentifier(id.packageName, copy, id.resDir, id.assetDir, id.libraries, id.apkFile)
        }
    }
}

/**
 * The app's Application as a device starts it: its package carries the signing certificate an installed APK has,
 * and the manifest's content providers (Firebase's, AndroidX startup's...) are made before Application.onCreate.
 */
class InstalledAmParcatApp : AmParcatApp() {
    override fun onCreate() {
        @Suppress("DEPRECATION")
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature(CERTIFICATE))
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

    companion object {
        /** A local test certificate's bytes (hex), as a debug-signed APK carries. */
        const val CERTIFICATE = "3082010a0282010100c3a1f0e2d4b5a69788796a5b4c3d2e1f00112233445566778899aabbccddeeff0102030405060708"
    }
}
