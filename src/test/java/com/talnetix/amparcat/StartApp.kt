package com.talnetix.amparcat

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.pago.rca.stubs.backend.RcaBackend
import com.brivabex.revolutpay.revolutpay.RevolutPayStandIn
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.loto.LotoBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start: runs StartAppRun (below) under Robolectric. Arguments are the user's part, done in order after
 * the launch: "tap:<id name or text>", "touch:<x>,<y>" (a finger's touch at that point of screen.png, in dp), "type:<id name, hint, label or placeholder>=<text>", "back", "scroll:<id name or
 * text>", "allow" / "deny" (the system's permission dialog), "position:<latitude>,<longitude>" (the device's position),
 * "type:<field>=?" (the text read from the standard input: what only the run shows, e.g. a mailed code),
 * "swipe:<text>" (a swipe toward the start on it), "date:<yyyy-mm-dd>" / "time:<hh:mm>" (the choice in the open
 * date or time picker), "wait:<seconds>" (the user waits while the app runs),
 * "pay:revolut" (the test's own call: the Revolut stand-in pays the orders that follow), "pay:googlepay" (the same for
 * the Google Pay stand-in's payment sheet), "link:<url>" (a link opened
 * outside the app, e.g. a payment's return link: the app's activity whose intent filter takes it starts; a web link
 * none takes: a dynamic link, handed to the launcher activity), "sms:send"
 * (the device's SMS app sends the message the app handed it), "pick:<file>" (the device's gallery hands back that picture),
 * "signin:<e-mail>" (Facebook's sign-in screen answers with that account).
 * The backend stand-in's data and the app's data (its shared preferences, the device's key store, the permissions
 * allowed) stay in the folder given by -Damparcat.start.dir (default target/start) between runs; the last screen is
 * written there as screen.png.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("amparcat.start.args", args.joinToString("\u0000"))
        val result = JUnitCore.runClasses(StartAppRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [AppDriver.Recreate::class]) // a phone's screen; Activity.recreate as the device does it
class StartAppRun {
    companion object {
        private val dir = File(System.getProperty("amparcat.start.dir", "target/start"))

        /** The device's data of the last run (key store, preferences) is there before the app's process starts. */
        @JvmStatic
        @BeforeClass
        fun device() {
            HostApp.keyStoreFile = File(dir, "keystore.txt")
            HostApp.deviceData = { restorePrefs(it) }
        }

        /** The app's shared preferences of the last run, put back (what the device keeps between runs). */
        private fun restorePrefs(context: Context) {
            val file = File(dir, "prefs.json").takeIf { it.isFile } ?: return
            for ((name, values) in JsonParser.parseString(file.readText()).asJsonObject.entrySet()) {
                val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                for ((key, v) in values.asJsonObject.entrySet()) {
                    val type = v.asJsonObject.get("type").asString
                    val value = v.asJsonObject.get("value")
                    when (type) {
                        "Boolean" -> editor.putBoolean(key, value.asBoolean)
                        "Int" -> editor.putInt(key, value.asInt)
                        "Long" -> editor.putLong(key, value.asLong)
                        "Float" -> editor.putFloat(key, value.asFloat)
                        "Set" -> editor.putStringSet(key, value.asJsonArray.map { it.asString }.toSet())
                        else -> editor.putString(key, value.asString)
                    }
                }
                editor.commit()
            }
        }
    }

    @Test
    fun run() {
        println("backend stand-in: ${Backend.start(File(dir, "backend.json"))}")
        LotoBackend.start(File(dir, "loto.json"))
        val driver = AppDriver()
        // The SDK backend on the port of the app's raw pago_config (its hostUrl is this machine).
        val config = driver.app.resources.openRawResource(com.talnetix.amparcat.R.raw.pago_config).bufferedReader().use { it.readText() }
        RcaBackend.start(java.net.URL(JsonParser.parseString(config).asJsonObject["hostUrl"].asString).port, File(dir, "rca.json"))
        // The phone's browser app takes the web links the app opens outside itself (the pages are printed as it shows them).
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(driver.app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(driver.app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        // The permissions the user allowed in an earlier run stay allowed, as on a device.
        File(dir, "permissions.txt").takeIf { it.isFile }?.readLines()?.filter { it.isNotBlank() }?.let { shadowOf(driver.app).grantPermissions(*it.toTypedArray()) }
        // The device's last known position (the last position: step) stays known between runs, as on a phone.
        File(dir, "position.txt").takeIf { it.isFile }?.readText()?.split(",")?.let { driver.position(it[0].toDouble(), it[1].toDouble()) }
        driver.launch()
        driver.settle(quietMs = 4000)
        show(driver)
        val args = System.getProperty("amparcat.start.args") ?: System.getenv("AMPARCAT_START_ARGS") ?: ""
        try {
            for (step in args.split(if (args.contains('\u0000')) "\u0000" else ",").filter { it.isNotBlank() }) {
                println("> $step")
                when {
                    step.startsWith("tap:") -> driver.tap(step.removePrefix("tap:"))
                    step.startsWith("touch:") -> step.removePrefix("touch:").split(",").let { driver.touchAt(it[0].toFloat(), it[1].toFloat()) }
                    step == "back" -> driver.back()
                    step.startsWith("scroll:") -> driver.scrollTo(step.removePrefix("scroll:"))
                    step.startsWith("swipe:") -> driver.swipeLeft(step.removePrefix("swipe:"))
                    step == "allow" || step == "deny" -> driver.answerPermissions(step == "allow")
                    step.startsWith("position:") -> step.removePrefix("position:").split(",").let {
                        driver.position(it[0].toDouble(), it[1].toDouble())
                        File(dir, "position.txt").apply { parentFile.mkdirs() }.writeText("${it[0]},${it[1]}")
                    }
                    // The user waits (the app runs on): time for a test's call from another shell, e.g. paying a payment page.
                    step.startsWith("wait:") -> (step.removePrefix("wait:").toLong() * 1000).let { driver.settle(quietMs = it, timeoutMs = it) }
                    // "=?": the user types what only the run shows (e.g. a mailed code): one line read from the standard input.
                    step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { field ->
                        val text = field.getOrElse(1) { "" }
                        if (text == "?") println("[type ${field[0]}: one line on the standard input]")
                        driver.type(field[0], if (text == "?") readLine().orEmpty().trim() else text)
                    }
                    // The user's choice in the open date or time picker (then OK, as the user taps it).
                    step.startsWith("date:") -> driver.pickDate(java.time.LocalDate.parse(step.removePrefix("date:")))
                    step.startsWith("time:") -> step.removePrefix("time:").split(":").let { driver.pickTime(it[0].toInt(), it[1].toInt()) }
                    // The test's own call of the payment stand-in: Revolut pays the orders made from here on.
                    step == "pay:revolut" -> RevolutPayStandIn.paid = true
                    // The test's own call of the Google Pay stand-in: the payment sheets shown from here on pay.
                    step == "pay:googlepay" -> com.google.android.gms.wallet.PaymentSheet.paid = true
                    // A link opened outside the app (a payment page's return link): the system starts the app's activity for it.
                    step.startsWith("link:") -> driver.openLink(step.removePrefix("link:"))
                    // The device's SMS app sends the message the app handed it and answers the app so.
                    step == "sms:send" -> driver.answer(Intent.ACTION_SENDTO, android.app.Activity.RESULT_OK)
                    // The device's gallery hands back the picture file the user picks.
                    step.startsWith("pick:") -> driver.pick(File(step.removePrefix("pick:")))
                    // Facebook's sign-in screen answers the app with the user's account (the provider cannot be reached here).
                    step.startsWith("signin:") -> driver.signIn(step.removePrefix("signin:"))
                    else -> println("unknown step: $step")
                }
                // A user waits a moment for the screen to settle (the app's network answers come on other threads).
                driver.settle(quietMs = 4000)
                show(driver)
            }
        } finally {
            // What the device keeps stays kept when a step fails.
            if (!driver.closed) driver.screenshot(File(dir, "screen.png"))
            println("PNG: ${File(dir, "screen.png").absolutePath}")
            savePrefs(driver.app)
            @Suppress("DEPRECATION")
            val requested = driver.app.packageManager.getPackageInfo(driver.app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
            File(dir, "permissions.txt").writeText(requested.filter { driver.app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }.joinToString("\n"))
        }
    }

    private fun show(driver: AppDriver) {
        if (driver.closed) println("== the app is closed (its last screen finished)") else {
            driver.frame()
            println("== ${driver.current.javaClass.simpleName} (started: ${driver.started.joinToString(" > ")})")
            driver.texts().forEach { println("   $it") }
            driver.webPages().forEach { (url, text) -> println("   [web page $url]"); text.forEach { println("   $it") } }
            driver.permissionRequest()?.let { println("   [the system asks: allow ${it.joinToString()}? allow / deny]") }
        }
        driver.newToasts().forEach { println("   [toast] $it") }
        while (browsedShown < driver.browsed.size) driver.browsed[browsedShown++].let { url ->
            println("   [the browser shows $url]"); driver.pageText(url).forEach { println("   $it") }
        }
        // The files the app handed to the system's chooser to open with another app (this device has no PDF viewer).
        while (chosenShown < driver.chosen.size) println("   [the system's chooser: open ${driver.chosen[chosenShown++]} with? no app of this device opens it]")
        while (dialedShown < driver.dialed.size) println("   [the dialer shows ${driver.dialed[dialedShown++]}]")
        // What the app handed to the device's SMS app, its gallery or Facebook's sign-in, which answer it by the user's step.
        while (handedShown < driver.handedOff.size) driver.handedOff[handedShown++].second.let {
            println(if (it.action == Intent.ACTION_PICK) "   [the gallery: pick a picture? pick:<file>]"
                    else if (driver.facebookSignIn(it)) "   [Facebook: sign in as? signin:<e-mail>]"
                    else "   [the SMS app: send \"${it.getStringExtra("sms_body")}\" to ${it.data?.schemeSpecificPart}? sms:send]")
        }
        // The files the app handed to the system's download manager (this device has no PDF viewer).
        val downloads = shadowOf(driver.app.getSystemService(DownloadManager::class.java))
        while (downloadsShown < downloads.requestCount) println("   [the system downloads ${shadowOf(downloads.getRequest(downloadsShown++.toLong())).uri}]")
    }

    private var downloadsShown = 0
    private var browsedShown = 0
    private var chosenShown = 0
    private var dialedShown = 0
    private var handedShown = 0

    private fun savePrefs(context: Context) {
        val prefsDir = File(context.dataDir, "shared_prefs")
        val out = JsonObject()
        for (name in prefsDir.list().orEmpty().filter { it.endsWith(".xml") }.map { it.removeSuffix(".xml") }) {
            val values = JsonObject()
            for ((key, value) in context.getSharedPreferences(name, Context.MODE_PRIVATE).all) {
                val type = when (value) {
                    is Boolean -> "Boolean"; is Int -> "Int"; is Long -> "Long"; is Float -> "Float"; is Set<*> -> "Set"; else -> "String"
                }
                values.add(key, JsonObject().apply { addProperty("type", type); add("value", Backend.gson.toJsonTree(value)) })
            }
            out.add(name, values)
        }
        dir.mkdirs()
        File(dir, "prefs.json").writeText(GsonBuilder().setPrettyPrinting().create().toJson(out))
    }
}
