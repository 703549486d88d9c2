/*
 * Opens links and PDFs by handing them to whatever app or screen on the device can show them. A
 * PDF goes to a PDF viewer first, then to any app that can view the link, and is downloaded
 * through DownloadManager when neither exists. Ordinary links go through a list of UrlOpenMode
 * strategies. Each mode either shows the link or calls its onFailed callback, and only that
 * callback moves the walk on to the next mode in the list. The Activity overloads and the Context
 * overloads follow separate paths because some modes need an Activity.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2
import com.talnetix.amparcat.ui.utils.BrowserActivity
import com.talnetix.amparcat.utils.chrome.CustomTabActivityHelper

object UrlUtils {

    private const val TAG = "UrlUtils"


    /**
     * A null context or url makes this a no-op; title and description are only used if the file
     * ends up being downloaded.
     */
    fun openPdf(context: Context?, url: String?, title: String? = null, description: String? = null) {
        context ?: return
        url ?: return
        Log.d(TAG, "openPdf url: $url")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "application/pdf")
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an Application or Service,
        // start the viewer.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // Order of preference: a handler that declares the PDF type, then any handler for the bare
        // link, then a background download.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else if (browserIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(browserIntent)
        } else {
            downloadPdf(context, url, title, description)
        }
    }


    /**
     * Queues a download into the public Downloads folder, named after the last segment of the URL
     * path, so ".../files/report.pdf" is saved as "report.pdf"; the notification stays visible
     * while downloading and after completion.
     */
    private fun downloadPdf(context: Context, url: String, title: String?, description: String?) {
        Log.d(TAG, "downloadPdf url=$url")
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(title)
        request.setDescription(description)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment);
        downloadManager.enqueue(request)
    }

    /**
     * Both overloads share one contract: show the url, or report failure through onFailed so the
     * caller can try something else.
     */
    interface OpenUrlHandler {
        fun openUrl(context: Context?, url: String, onFailed: () -> Unit)

        fun openUrl(sourceActivity: Activity?, url: String, onFailed: () -> Unit)
    }

    /**
     * The modes keep no state beyond their constructor values, so the shared list instances
     * further down can be reused across calls.
     */
    sealed class UrlOpenMode : OpenUrlHandler {


        /**
         * If [showAlert] == true and no browser app could be found, will show an
         * Alert to the user.
         */
        class Browser(val showAlert: Boolean = true) : UrlOpenMode() {

            override fun openUrl(sourceActivity: Activity?, url: String, onFailed: () -> Unit) {
                openUrl(context = sourceActivity, url = url, onFailed = onFailed)
            }

            /**
             * Launches the system ACTION_VIEW handler. If none exists and showAlert is false,
             * onFailed runs at once. If showAlert is true, onFailed waits until the user dismisses
             * the alert.
             */
            override fun openUrl(context: Context?, url: String, onFailed: () -> Unit) {
                if (context == null) {
                    onFailed()
                    return
                }

                val uriUrl = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uriUrl)
                val launchBrowser = intent.resolveActivity(context.packageManager)
                if (launchBrowser == null) {
                    if (!showAlert) {
                        onFailed()
                        return
                    }

                    showFailedAlert(context, onFailed)
                } else {
                    // NEW_TASK is added only for non-Activity contexts, which cannot start an
                    // activity without it.
                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }


            /**
             * The "open settings" button does not call onFailed, so choosing it ends the fallback
             * chain; only the OK buttons continue it.
             */
            private fun showFailedAlert(context: Context, onFailed: () -> Unit) {
                val canOpenBrowserSettings = canOpenBrowserSettings(context)
                if (canOpenBrowserSettings) {
                    UIUtil.showAppAlert(
                        context = context,
                        message = R.string.no_application_open_link_open_settings,
                        confirmationButton = UIUtil.AlertButton(name = R.string.open_settings) { openBrowserSettings(context) },
                        cancelButton = UIUtil.AlertButton(name = R.string.ok) { onFailed() },
                    )
                } else {
                    UIUtil.showAppAlert(
                        context = context,
                        message = R.string.no_application_open_link,
                        confirmationButton = UIUtil.AlertButton(name = R.string.ok) { onFailed() },
                    )
                }
            }

            private fun canOpenBrowserSettings(context: Context?): Boolean {
                if (context == null) return false
                val intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                return intent.resolveActivity(context.packageManager) != null
            }

            /**
             * Resolves the settings screen again before launching it and shows a short toast if it
             * cannot be resolved.
             */
            private fun openBrowserSettings(context: Context?) {
                if (context == null) return
                val intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, "Default apps settings page not available.", Toast.LENGTH_SHORT).show()
                }
            }
        }

        object ChromeCustomTabs : UrlOpenMode() {

            override fun openUrl(context: Context?, url: String, onFailed: () -> Unit) {
                // Not possible without Activity
                onFailed()
            }

            /**
             * Builds a Custom Tab with the app's primary toolbar colour, the page title, and slide
             * animations for entry and exit. The helper's fallback callback is mapped to onFailed,
             * so the next mode runs whenever the helper takes that path.
             */
            override fun openUrl(sourceActivity: Activity?, url: String, onFailed: () -> Unit) {
                if (sourceActivity == null) {
                    onFailed()
                    return
                }

                val uriUrl = Uri.parse(url)
                val customTabsIntent = CustomTabsIntent.Builder()
                customTabsIntent.setToolbarColor(UIUtils.getColor(R.color.primaryColor))
                customTabsIntent.setShowTitle(true)
                customTabsIntent.setStartAnimations(sourceActivity, R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                customTabsIntent.setExitAnimations(sourceActivity, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                val intent = customTabsIntent.build()
                CustomTabActivityHelper.openCustomTab(sourceActivity, intent, uriUrl) { _, _ -> onFailed() }
            }
        }

        /**
         * Open url in [PaymentBrowserActivityV2]
         */
        class InBrowserActivity(@BrowserActivity.FinishMode val finishMode: String = "ResetToHome") : UrlOpenMode() {

            override fun openUrl(sourceActivity: Activity?, url: String, onFailed: () -> Unit) {
                // Most probably always success even if link is wrong
                openUrl(context = sourceActivity, url = url, onFailed = onFailed)
            }

            /**
             * onFailed is never called here, so once this mode is reached no later mode in the
             * list runs.
             */
            override fun openUrl(context: Context?, url: String, onFailed: () -> Unit) {
                // Most probably always success even if link is wrong
                PaymentBrowserActivityV2.open(context, PaymentBrowserActivityV2.Options.with(url, finishMode))
            }
        }
    }

    /**
     * Order matters. With an Activity, Custom Tabs are tried first. Through the Context overload
     * ChromeCustomTabs fails immediately, so for example openUrl(applicationContext, url) goes
     * straight to index 1, the in-app browser activity.
     */
    private val defaultOpenModes: List<UrlOpenMode> = listOf(
        // Try chrome
        UrlOpenMode.ChromeCustomTabs,

        // IF no chrome, open in BrowserActivity
        UrlOpenMode.InBrowserActivity(),

        // IF all fails, open in a browser app
        UrlOpenMode.Browser()
    )

    private val browserOnly = listOf(UrlOpenMode.Browser())

    private val browserActivityOnly = listOf(UrlOpenMode.InBrowserActivity())


    /**
     * The final onFailed passed here is an empty lambda, so when every mode fails the only trace
     * is the error log.
     */
    fun openUrl(context: Context?, url: String, modes: List<UrlOpenMode> = defaultOpenModes) {
        handleFallbackModes(context, url, 0, modes) {}
    }

    /**
     * Uses the Activity overloads, the only path on which ChromeCustomTabs can succeed.
     */
    fun openUrlIn(sourceActivity: Activity?, url: String, modes: List<UrlOpenMode>) {
        handleFallbackModesIn(sourceActivity, url, 0, modes) {}
    }

    fun openUrlInBrowser(context: Context?, url: String) {
        openUrl(context, url, browserOnly)
    }

    @JvmStatic
    fun openUrlIn(sourceActivity: Activity?, url: String) {
        openUrlIn(sourceActivity, url, defaultOpenModes)
    }

    /**
     * Opens url in the in-app browser activity and will set its finish mode to
     * [finishMode]
     */
    @JvmStatic
    fun openPaymentUrl(sourceActivity: Activity?, url: String, @BrowserActivity.FinishMode finishMode: String) {
        // A new mode is built on each call because finishMode varies; the overload below reuses
        // browserActivityOnly with the default finish mode.
        openUrlIn(sourceActivity, url, listOf(UrlOpenMode.InBrowserActivity(finishMode)))
    }

    @JvmStatic
    fun openPaymentUrl(sourceActivity: Activity?, url: String) {
        openUrlIn(sourceActivity, url, browserActivityOnly)
    }

    /**
     * The next index is reached only from inside the current mode's onFailed callback, not by
     * returning from openUrl. An empty list, or an index past the end, logs the url and calls the
     * caller's onFailed. For example, a two-mode list where both modes fail runs index 0, then 1,
     * then hits index 2 and logs.
     */
    private tailrec fun handleFallbackModesIn(sourceActivity: Activity?, url: String, fallbackIndex: Int, fallbackModes: List<UrlOpenMode>, onFailed: () -> Unit) {
        if (fallbackIndex >= fallbackModes.size) {
            Log.e(TAG, "Could not open url: $url")
            onFailed()
            return
        }


        val mode = fallbackModes.get(fallbackIndex)
        mode.openUrl(sourceActivity, url) {
            handleFallbackModesIn(sourceActivity, url, fallbackIndex + 1, fallbackModes, onFailed)
        }
    }


    /**
     * Same walk as handleFallbackModesIn, but it dispatches to each mode's Context overload.
     */
    private tailrec fun handleFallbackModes(context: Context?, url: String, fallbackIndex: Int, fallbackModes: List<UrlOpenMode>, onFailed: () -> Unit) {
        if (fallbackIndex >= fallbackModes.size) {
            Log.e(TAG, "Could not open url: $url")
            onFailed()
            return
        }


        val mode = fallbackModes.get(fallbackIndex)
        mode.openUrl(context, url) {
            handleFallbackModes(context, url, fallbackIndex + 1, fallbackModes, onFailed)
        }
    }
}
