package com.talnetix.amparcat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.pago.rca.stubs.backend.RcaBackend
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.loto.LotoBackend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Does the Android system's part for the app under Robolectric: launches the manifest's launcher activity, starts
 * the activities the app asks for (a new task clears the others), finishes those the app finishes, runs the main
 * looper; reads what the screen shows, taps views, writes a PNG. Used by the start (StartApp) and the tests.
 */
class AppDriver {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** Class names of the activities started, in order. */
    val started = ArrayList<String>()
    /** The intents of the activities started for a result, whose callers get it back when they finish. */
    private val forResult = HashMap<ActivityController<out Activity>, Intent>()
    private val answered = ArrayList<ShadowActivity.PermissionsRequest>()
    private var toastsSeen = 0

    init {
        // Frames come as the clock moves (the driver moves it), as on a device; Robolectric's own frame clock would
        // otherwise move time itself while an animation runs and never come back idle.
        ShadowChoreographer.setPaused(true)
    }

    /** The activity on top. */
    val current: Activity get() = stack.last().get()
    /** Whether the app's screens are all gone (its last activity finished, as back on it does). */
    val closed: Boolean get() = stack.isEmpty()

    /** Launches the launcher activity the manifest names and runs until the app waits for the user. */
    fun launch(intent: Intent? = null): Activity {
        start(toLauncher(intent ?: launcherIntent()))
        return settle()!!
    }

    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)

    /** The intent addressed to the launcher activity the manifest names. */
    private fun toLauncher(intent: Intent) =
        intent.setClassName(app, app.packageManager.queryIntentActivities(launcherIntent(), 0).first().activityInfo.name)

    /** Starts the activity the intent names (its component); with a request code, for a result. */
    fun start(intent: Intent, requestCode: Int = -1) {
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) closeAll()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        started.add(type.simpleName)
        stack.lastOrNull()?.let { focus(it, false) }?.pause()?.stop()
        stack.add(Robolectric.buildActivity(type, intent).setup().also { if (requestCode >= 0) forResult[it] = intent })
    }

    /** The window focus given or taken (keys, an autocomplete field's list), where the activity has a window on screen. */
    private fun focus(activity: ActivityController<out Activity>, has: Boolean) = activity.apply {
        if (get().window.peekDecorView()?.isAttachedToWindow == true) windowFocusChanged(has)
    }

    /**
     * A link opened outside the app (a browser's return link): as the system does, starts the app's activity whose intent
     * filter takes it. A web link that none takes is a dynamic link (a promo or affiliation link): as the device's Play
     * services do, its deep link goes to the launcher activity with the link's data (read by FirebaseDynamicLinks).
     */
    fun openLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val info = app.packageManager.queryIntentActivities(intent, 0).firstOrNull { it.activityInfo.packageName == app.packageName }
        if (info == null && url.startsWith("https://")) {
            SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, url, 0, System.currentTimeMillis(), null, null),
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
            return start(toLauncher(intent))
        }
        start(intent.setClassName(app, (info ?: throw AssertionError("no activity of the app takes $url")).activityInfo.name))
    }

    private fun closeAll() {
        stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
    }

    /**
     * Runs the main looper, starting activities the app asks for, until nothing new happens for [quietMs]: as a user waits
     * until the screen stops changing, it waits while the app's requests are being answered and until every screen asked for is started.
     */
    fun settle(quietMs: Long = 1500, timeoutMs: Long = 30000): Activity? {
        val end = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // As the system does, the window on top has the focus once it is drawn (its first drawing clears it).
            stack.lastOrNull()?.takeUnless { it.get().hasWindowFocus() }?.let { focus(it, true) }
            val next = shadowOf(app).nextStartedActivity
            // The same start as logged with its request code (-1: no result asked for).
            val request = next?.let { stack.lastOrNull()?.get()?.let { shadowOf(it).nextStartedActivityForResult } }?.takeIf { it.intent.filterEquals(next) }
            // Facebook's sign-in screen: the provider's (not reachable here), it waits for the user's account (signIn).
            val provider = next != null && facebookSignIn(next)
            if (next != null && !provider && next.component?.packageName == app.packageName && next.component?.className?.let { runCatching { Class.forName(it) }.isSuccess } == true) {
                start(next, request?.requestCode ?: -1)
                quietSince = System.currentTimeMillis()
                continue
            }
            // A web link handed to the device's browser app (another app): the page it opens.
            if (next != null && next.action == Intent.ACTION_VIEW && next.data?.scheme?.startsWith("http") == true) browsed.add(next.dataString!!)
            // A file handed to the system's app chooser (e.g. a PDF to open with another app): its type and address.
            if (next != null && next.action == Intent.ACTION_CHOOSER) next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { chosen.add("${it.type} ${it.data}") }
            // A number handed to the device's dialer app (the user calls from there).
            if (next != null && next.action == Intent.ACTION_DIAL) dialed.add(next.dataString!!)
            // A message handed to the device's SMS app, a picture asked of its gallery or a sign-in of Facebook's, for a result: the screen waits for their answer.
            if (next != null && request != null && (provider || next.action in listOf(Intent.ACTION_SENDTO, Intent.ACTION_PICK))) handedOff.add(stack.last().get() to next)
            // A screen the app recreated (a language change) is made anew from its saved state once the app's call is done, as Android does.
            val recreated = Recreate.asked.removeFirstOrNull()
            if (recreated != null) {
                // Its new window is drawn at once (its frames come unasked while it is made: the frame due is let come first).
                stack.firstOrNull { it.get() === recreated }?.let {
                    ShadowChoreographer.setPaused(false)
                    shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
                    it.recreate()
                    ShadowChoreographer.setPaused(true)
                }
                quietSince = System.currentTimeMillis()
                continue
            }
            // Activities the app finished leave the stack; the one below comes back.
            val finished = stack.filter { it.get().isFinishing }
            if (finished.isNotEmpty()) {
                finished.forEach { runCatching { it.pause().stop().destroy() } }
                stack.removeAll(finished)
                stack.lastOrNull()?.let { caller ->
                    caller.restart()
                    // As Android does, a screen started for a result hands it back to its caller before it resumes.
                    finished.forEach { done -> forResult.remove(done)?.let { shadowOf(caller.get()).receiveResult(it, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) } }
                    caller.resume()
                }
                quietSince = System.currentTimeMillis()
            }
            if (browse()) quietSince = System.currentTimeMillis()
            // An answer still to come may change the screen (the stand-ins answer the app's and the SDK's requests).
            if (Backend.underWay.get() + LotoBackend.underWay.get() + RcaBackend.underWay.get() > 0) quietSince = System.currentTimeMillis()
            // Several screens asked for at once are handed out one a turn (another app's, such as the permission request, first).
            if (next == null && System.currentTimeMillis() - quietSince >= quietMs) break
            Thread.sleep(20)
        }
        return stack.lastOrNull()?.get()
    }

    /** The web links the app handed to the device's browser app, in order. */
    val browsed = ArrayList<String>()
    /** The files the app handed to the system's app chooser ("<type> <uri>"), in order. */
    val chosen = ArrayList<String>()

    /** The numbers the app handed to the device's dialer app, in order. */
    val dialed = ArrayList<String>()
    /** The app's hand-offs to the device's SMS app, its gallery or Facebook's sign-in for a result, in order: the screen that asked and its intent. */
    val handedOff = ArrayList<Pair<Activity, Intent>>()
    private var handOffsAnswered = 0

    /** The answer of the device's app that took the last hand-off of [action] not answered yet, given back to the screen that asked. */
    fun answer(action: String, resultCode: Int, data: Intent? = null) =
        answer(handOff(action) { it.action == action }, resultCode, data)

    /** The last hand-off not answered yet that [taken] takes (named [what] when there is none). */
    private fun handOff(what: String, taken: (Intent) -> Boolean) =
        handedOff.drop(handOffsAnswered).lastOrNull { taken(it.second) } ?: throw AssertionError("no app of the device was handed $what")

    private fun answer(handOff: Pair<Activity, Intent>, resultCode: Int, data: Intent?) {
        val (caller, intent) = handOff
        handOffsAnswered = handedOff.size
        shadowOf(caller).receiveResult(intent, resultCode, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device's gallery hands back [file] as the picture picked (a content address the app reads it from). */
    fun pick(file: File) {
        if (!file.isFile) throw AssertionError("no picture file $file")
        val uri = Uri.parse("content://media/external/images/media/${handedOff.size}")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        answer(Intent.ACTION_PICK, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Facebook's sign-in screen answers the request the app handed it with the account of [email] (its token names it). */
    fun signIn(email: String) {
        val handOff = handOff("a Facebook sign-in", ::facebookSignIn)
        val request = handOff.second.getBundleExtra("com.facebook.LoginFragment:Request")!!
            .apply { classLoader = LoginClient.Request::class.java.classLoader }.getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("facebook:$email", FacebookSdk.getApplicationId(), "fb-$email", request.permissions,
            null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        answer(handOff, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
    }

    /** Whether [intent] asks for Facebook's sign-in screen. */
    fun facebookSignIn(intent: Intent) = intent.component?.className == FacebookActivity::class.java.name

    /** A page a web view shows: its address, its text, and when (looper clock) and where its refresh leads (null: itself). */
    private class Page(val url: String, val text: List<String>, val refreshAt: Long?, val refreshTo: String?)
    private val pages = HashMap<WebView, Page>()

    /** The pages the screen's web views show: address and text. */
    fun webPages(): List<Pair<String, List<String>>> =
            roots().flatMap { views(it) }.filterIsInstance<WebView>().filter { it.isShown }.mapNotNull { pages[it] }.map { it.url to it.text }

    /**
     * The browser engine's part for the screen's web views: loads the page each was given (from this machine only, or the app's own text),
     * tells its client that the page started and finished, and follows the page's refresh when its time comes (to the
     * address it names, which the client may take over as it does a link, else the page again). True when a page loaded.
     */
    private fun browse(): Boolean {
        var loaded = false
        for (web in roots().flatMap { views(it) }.filterIsInstance<WebView>()) {
            val url = shadowOf(web).lastLoadedUrl
            if (url == null) {
                // A page from the app's own text (loadData, loadDataWithBaseURL) is read as it is.
                val own = (shadowOf(web).lastLoadData?.data ?: shadowOf(web).lastLoadDataWithBaseURL?.data)?.let { htmlText(it) }
                if (own != null && pages[web]?.text != own) pages[web] = Page("(the app's text)", own, null, null)
                continue
            }
            val page = pages[web]
            if (page?.url != url) {
                load(web, url); loaded = true
            } else if (page.refreshAt != null && SystemClock.uptimeMillis() >= page.refreshAt) {
                val to = page.refreshTo ?: url
                if (to != url && shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, request(to)) == true) pages[web] = Page(url, page.text, null, null)
                else if (to != url) web.loadUrl(to) else load(web, url)
                loaded = true
            }
        }
        return loaded
    }

    private fun load(web: WebView, url: String) {
        val client = shadowOf(web).webViewClient
        client?.onPageStarted(web, url, null)
        val html = html(url)
        val refresh = Regex("""http-equiv="refresh" content="(\d+)(?:;url=([^"]*))?"""").find(html)
        pages[web] = Page(url, htmlText(html), refresh?.let { SystemClock.uptimeMillis() + it.groupValues[1].toLong() * 1000 }, refresh?.groupValues?.get(2)?.ifEmpty { null })
        client?.onPageFinished(web, url)
    }

    /** A web page's HTML, loaded from this machine only. */
    private fun html(url: String): String {
        val host = Uri.parse(url).host
        return if (host == "127.0.0.1" || host == "localhost") runCatching { java.net.URL(url).readText() }.getOrElse { "(not loaded: ${it.message})" }
               else "(not loaded: not on this machine)"
    }

    private fun htmlText(html: String) =
            html.replace(Regex("<head>.*?</head>", RegexOption.DOT_MATCHES_ALL), "").split(Regex("<[^>]*>")).map { it.trim() }.filter { it.isNotEmpty() }

    /** The text of the web page at [url] (from this machine only), as a browser shows it. */
    fun pageText(url: String) = htmlText(html(url))

    /** Runs the looper until [condition] holds (the backend answers on other threads). */
    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; screen: ${current.javaClass.simpleName} ${texts()}")
    }

    /** The window of the top activity and the dialog shown over it, if any. */
    fun roots(): List<View> = if (closed) emptyList() else
            listOfNotNull(current.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) + popups()

    /** The popup windows shown over the screen (a spinner's list, a menu, a Compose menu): the window manager's popup windows. */
    private fun popups(): List<View> = runCatching {
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        ReflectionHelpers.getField<List<View>>(windows, "mViews").filter { (it.javaClass.name.endsWith("PopupDecorView") || it.javaClass.name.endsWith("PopupLayout")) && it.isShown }
    }.getOrDefault(emptyList())

    /** Texts the screen shows (views and Compose content). */
    fun texts(): List<String> = roots().flatMap { texts(it) }.filter { it.isNotBlank() }

    /** Lets a frame be drawn: the windows are measured, laid out and drawn (Compose content is laid out as it draws). */
    fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Under the tests' legacy graphics some Compose art cannot be drawn; the layout the draw brings is what counts.
        for (root in roots().filter { it.width > 0 && it.height > 0 }) runCatching { root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps where a finger would: the view with this id name, or else the view or Compose element showing this text (a
     * touch at its centre). A disabled or hidden one is refused, as a finger presses nothing there: prints why, returns false.
     */
    fun tap(target: String): Boolean {
        frame()
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        // The topmost window that has it (a popup, the dialog, the screen), as a finger reaches that one first; there the
        // views with that id or text (the one on screen that a finger reaches) and the Compose elements showing it.
        val (view, found) = roots().reversed().asSequence().map { root ->
            showing(views(root).filter { if (id != 0) it.id == id else it is TextView && it.isShown && it.text.toString() == target }) to
                    nodes(root).filter { n -> text(n).any { it == target } || n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(target) == true }.map { root to it }
        }.firstOrNull { (v, nodes) -> v != null || nodes.isNotEmpty() } ?: (null to emptyList())
        fun pressable(n: SemanticsNode?): SemanticsNode? = generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The view pressed: it or a view inside it that listens, a button or box itself, else the row or tab around it that listens.
        val clickable = view?.let { (listOf(it) + views(it)).firstOrNull { v -> v.hasOnClickListeners() } ?: it.takeIf { v -> v.isClickable }
                ?: generateSequence(it.parent as? View) { p -> p.parent as? View }.firstOrNull { p -> p.hasOnClickListeners() } }
        // A view that takes no press there (a toolbar title with the same words) leaves the tap to the element on screen that takes it.
        val element = found.firstOrNull { !it.second.boundsInWindow.isEmpty && pressable(it.second) != null }
        if (view != null && !(element != null && (clickable == null || !view.getGlobalVisibleRect(Rect())))) {
            // Else a touch at its centre, taken by the view that handles touches there (a spinner, a list's row).
            if (clickable == null) {
                if (!view.isShown) return refuse(target, "hidden")
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
                shadowOf(Looper.getMainLooper()).idle()
                return true
            }
            if (!clickable.isShown) return refuse(target, "hidden")
            // A button that listens through an inner view is disabled as a whole (the inner view stays enabled).
            if (!clickable.isEnabled || !view.isEnabled) return refuse(target, "disabled")
            // A view that takes the tap without a click listener (a date field that opens its picker on touch) gets the finger's touch.
            if (!clickable.hasOnClickListeners()) touch(clickable, clickable.width / 2f, clickable.height / 2f) else clickable.performClick()
        } else {
            // The element showing the text, or a picture described by it (a card's picture over its label): one a finger can press first.
            val (root, node) = element ?: found.firstOrNull { !it.second.boundsInWindow.isEmpty } ?: found.firstOrNull()
                    ?: throw AssertionError("nothing to tap for \"$target\"; screen: ${texts()}")
            // A label that takes no press: the box on its line (a checkbox beside its words), pressed as a finger presses the box.
            val box = if (pressable(node) != null) null else node.parent?.children?.firstOrNull { box ->
                box.config.contains(SemanticsProperties.ToggleableState) && box.boundsInWindow.center.y in node.boundsInWindow.top..node.boundsInWindow.bottom }
            val clickable = box ?: pressable(node)
            if (clickable == null) throw AssertionError("\"$target\" cannot be tapped")
            if (clickable.config.contains(SemanticsProperties.Disabled)) return refuse(target, "disabled")
            val bounds = (box ?: node).boundsInWindow
            if (bounds.isEmpty) return refuse(target, "not on screen")
            touch(root, bounds.center.x, bounds.center.y)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /** Of the views showing a text, the one on screen (another page or a scrolled-off row shows it too) that a finger reaches
     *  (not one under a screen added over it, e.g. a picker's Continue under the next picker), else the first. */
    private fun showing(views: List<View>): View? = views.filter { it.getGlobalVisibleRect(Rect()) }.let { shown -> shown.firstOrNull { reached(it) } ?: shown.firstOrNull() }
            ?: views.firstOrNull()

    /** Whether a touch at the centre of [view] reaches it: the view taking touches there, drawn last, is it, in it or around it. */
    private fun reached(view: View): Boolean {
        val centre = Rect().also { view.getGlobalVisibleRect(it) }
        val hit = touched(view.rootView, centre.centerX(), centre.centerY()) ?: return true
        return generateSequence(hit) { it.parent as? View }.any { it === view } || generateSequence(view) { it.parent as? View }.any { it === hit }
    }

    private fun touched(view: View, x: Int, y: Int): View? {
        val bounds = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) return null
        // A scrolling screen takes the touches on it (a screen laid over another keeps them from the views under it).
        return (view as? ViewGroup)?.let { group -> (group.childCount - 1 downTo 0).firstNotNullOfOrNull { touched(group.getChildAt(it), x, y) } }
                ?: view.takeIf { it.isClickable || it.hasOnClickListeners() || (it is ScrollView || it is NestedScrollView) && (it as ViewGroup).childCount > 0 }
    }

    private fun refuse(target: String, why: String): Boolean {
        println("tap refused: \"$target\" is $why")
        return false
    }

    /** A finger's touch at ([x], [y]) dp of the screen, as screen.png shows it: the topmost window there takes it. */
    fun touchAt(x: Float, y: Float) {
        frame()
        val (px, py) = app.resources.displayMetrics.density.let { x * it to y * it }
        val at = IntArray(2)
        val root = roots().reversed().firstOrNull { it.getLocationOnScreen(at); px >= at[0] && py >= at[1] && px < at[0] + it.width && py < at[1] + it.height }
                ?: throw AssertionError("no window at $x,$y")
        root.getLocationOnScreen(at)
        touch(root, px - at[0], py - at[1])
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's press and release at ([x], [y]) of the window [root]. */
    private fun touch(root: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        send(root, down, MotionEvent.ACTION_DOWN, x, y, 50)
        send(root, down, MotionEvent.ACTION_UP, x, y, 50)
    }

    /** A finger's swipe up by [distance] (down when negative) from ([x], [y]) of the window [root], held still before it lifts (no fling). */
    private fun swipe(root: View, x: Float, y: Float, distance: Float, leftward: Boolean = false) {
        val down = SystemClock.uptimeMillis()
        val (dx, dy) = if (leftward) -distance to 0f else 0f to -distance
        send(root, down, MotionEvent.ACTION_DOWN, x, y, 16)
        for (step in 1..20) send(root, down, MotionEvent.ACTION_MOVE, x + dx * minOf(step, 10) / 10, y + dy * minOf(step, 10) / 10, 16)
        send(root, down, MotionEvent.ACTION_UP, x + dx, y + dy, 16)
    }

    /** A finger's swipe toward the start (right to left, over half the screen) on the view or Compose element showing [target]. */
    fun swipeLeft(target: String) {
        frame()
        val view = showing(roots().flatMap { views(it) }.filter { it is TextView && it.isShown && it.text.toString() == target })
        val (root, area) = view?.let { v -> v.rootView to android.graphics.RectF(Rect().also { v.getGlobalVisibleRect(it) }) }
                ?: roots().flatMap { root -> nodes(root).map { root to it } }.firstOrNull { (_, n) -> text(n).any { it == target } && !n.boundsInWindow.isEmpty }
                        ?.let { (root, n) -> root to n.boundsInWindow.let { android.graphics.RectF(it.left, it.top, it.right, it.bottom) } }
                ?: throw AssertionError("nothing to swipe for \"$target\"; screen: ${texts()}")
        swipe(root, root.width * 0.9f, area.centerY(), root.width * 0.6f, leftward = true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun send(root: View, down: Long, action: Int, x: Float, y: Float, thenMs: Long) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
        root.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMs))
    }

    /** Scrolls as a finger swipes until the view with this id name or the text [target] is on screen: on down the lists, then back up (a web page: to its end). */
    fun scrollTo(target: String) {
        var direction = 1 // 1: a swipe up (on down a list), -1: a swipe down (back up)
        repeat(80) {
            frame()
            val id = app.resources.getIdentifier(target, "id", app.packageName)
            val view = (if (id != 0) roots().firstNotNullOfOrNull { it.findViewById<View>(id) } else null)
                    ?: showing(roots().flatMap { views(it) }.filter { it is TextView && it.isShown && it.text.toString() == target })
            if (view != null) {
                // Robolectric lays out no web page (its view stays 0x0): a swipe over it moves it and leaves it at its end, as its scroll listener sees.
                if (view is WebView) return view.run { scrollTo(0, 1); scrollTo(0, 0) }
                if (view.getGlobalVisibleRect(Rect())) return
                view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
                return@repeat
            }
            if (roots().flatMap { nodes(it) }.any { n -> text(n).any { it == target } && !n.boundsInWindow.isEmpty }) return
            // Not on screen yet: a swipe on a list on screen that can still move that way.
            val lists = roots().flatMap { root ->
                views(root).filter { (it is ScrollView || it is NestedScrollView || it is RecyclerView) && it.canScrollVertically(direction) }
                        .mapNotNull { list -> Rect().takeIf { list.getGlobalVisibleRect(it) }?.let { root to android.graphics.RectF(it) } } +
                        nodes(root).filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { range -> if (direction > 0) range.value() < range.maxValue() else range.value() > 0f } == true && !it.boundsInWindow.isEmpty }
                                .map { list -> list.boundsInWindow.let { root to android.graphics.RectF(it.left, it.top, it.right, it.bottom) } }
            }
            if (lists.isEmpty() && direction > 0) return@repeat run { direction = -1 }
            val (root, area) = lists.firstOrNull() ?: throw AssertionError("\"$target\" is not on this screen; screen: ${texts()}")
            swipe(root, area.centerX(), area.centerY() + direction * area.height() / 4, direction * area.height() / 2)
        }
        throw AssertionError("\"$target\" did not come on screen")
    }

    /** The system back key: the dialog on top takes it, or else the top activity. */
    fun back() {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: current.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the text field with this id name, or else the view field with this hint or the Compose field with this label or placeholder. */
    fun type(target: String, text: String) {
        frame()
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        val view = (if (id != 0) roots().firstNotNullOfOrNull { it.findViewById<View>(id) } else null)
                ?: roots().flatMap { views(it) }.firstOrNull { it is EditText && it.isShown && it.hint?.toString() == target }
        if (view != null) {
            (listOf(view) + views(view)).filterIsInstance<EditText>().first().setText(text)
            return
        }
        // A Compose field's label and placeholder are texts inside its node.
        val field = roots().flatMap { nodes(it) }.firstOrNull { n -> n.config.getOrNull(SemanticsActions.SetText) != null && all(n).any { c -> text(c).any { it == target } } }
                ?: throw AssertionError("no field $target; screen: ${texts()}")
        field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The open [kind] picker of that type, a dialog's or the screen's (the last one shown). */
    private inline fun <reified T : View> openPicker(kind: String): T =
        roots().flatMap { views(it) }.lastOrNull { it is T && it.isShown } as T? ?: throw AssertionError("no $kind picker open; screen: ${texts()}")

    /** The user's choice of a day in the open date picker (a dialog's or the screen's), set as its calendar sets it (its listeners told); a day it does not offer is refused. */
    fun pickDate(date: LocalDate): Boolean {
        val picker = openPicker<DatePicker>("date")
        fun day(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
        if (date < day(picker.minDate) || date > day(picker.maxDate)) return false.also { println("date refused: $date is not offered (${day(picker.minDate)} to ${day(picker.maxDate)})") }
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /** The user's choice of an hour and minute in the open time picker (a dialog's or the screen's), its listeners told. */
    fun pickTime(hour: Int, minute: Int) {
        val picker = openPicker<TimePicker>("time")
        picker.hour = hour
        picker.minute = minute
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the toasts shown since the last call (a custom toast: the texts of its view). */
    fun newToasts(): List<String> = shadowOf(app).shownToasts.drop(toastsSeen).also { toastsSeen += it.size }.map { toast ->
        ReflectionHelpers.getField<String?>(Shadow.extract(toast), "text")
                ?: toast.view?.let { views(it).filterIsInstance<TextView>().joinToString(" ") { v -> v.text } } ?: ""
    }

    /** The system's permission dialog over the screens: the latest request not answered yet, with the activity that made it. */
    private fun pendingRequest(): Pair<Activity, ShadowActivity.PermissionsRequest>? =
            stack.reversed().map { it.get() }.firstNotNullOfOrNull { activity ->
                shadowOf(activity).lastRequestedPermission?.takeIf { request -> answered.none { it === request } }?.let { activity to it }
            }

    /** The permissions the system's dialog asks for, or null when none is shown. */
    fun permissionRequest(): Array<String>? = pendingRequest()?.second?.requestedPermissions

    /** Allows or denies in the system's permission dialog; the activity that asked gets the answer as Android gives it. */
    fun answerPermissions(allow: Boolean) {
        val (activity, request) = pendingRequest() ?: throw AssertionError("no permission request on screen")
        answered.add(request)
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions) else shadowOf(app).denyPermissions(*request.requestedPermissions)
        val result = IntArray(request.requestedPermissions.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        // As the system's answer does, the activity may ask again (else its next request is answered empty at once).
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device's position, as its location providers (GPS and network) report it: last known and to those listening. */
    fun position(latitude: Double, longitude: Double) {
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setLocationEnabled(true)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            manager.setProviderEnabled(provider, true)
            manager.simulateLocation(Location(provider).also {
                it.latitude = latitude
                it.longitude = longitude
                it.accuracy = 10f
                it.time = System.currentTimeMillis()
                it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws the top activity's window into a PNG file. */
    fun screenshot(file: File) {
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The system's part in Activity.recreate (the start's shadow of Activity): the screen is noted, and settle rebuilds it. */
    @Implements(Activity::class)
    class Recreate : ShadowActivity() {
        @Implementation
        override fun recreate() { asked.add(realActivity) }

        companion object { val asked = ArrayList<Activity>() }
    }

    companion object {
        /** A web view's redirect to [url] (the request handed to its client's shouldOverrideUrlLoading). */
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }

        /** Starts the backend stand-in with an empty store (the app's base URL points at it). */
        fun freshBackend() {
            Backend.start()
            Backend.reset()
        }

        fun views(root: View): List<View> =
                listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        fun texts(root: View): List<String> =
                views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } + nodes(root).flatMap { text(it) }

        private fun text(n: SemanticsNode) =
                (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

        private fun nodes(root: View): List<SemanticsNode> =
                views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

        private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    }
}
