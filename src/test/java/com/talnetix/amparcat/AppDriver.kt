package com.talnetix.amparcat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.talnetix.amparcat.stubs.backend.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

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

    init {
        // Frames come as the clock moves (the driver moves it), as on a device; Robolectric's own frame clock would
        // otherwise move time itself while an animation runs and never come back idle.
        ShadowChoreographer.setPaused(true)
    }

    /** The activity on top. */
    val current: Activity get() = stack.last().get()

    /** Launches the launcher activity the manifest names and runs until the app waits for the user. */
    fun launch(intent: Intent? = null): Activity {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first()
        start((intent ?: main).setClassName(app, info.activityInfo.name))
        return settle()
    }

    /** Starts the activity the intent names (its component). */
    fun start(intent: Intent) {
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) closeAll()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        started.add(type.simpleName)
        stack.lastOrNull()?.pause()?.stop()
        stack.add(Robolectric.buildActivity(type, intent).setup())
    }

    private fun closeAll() {
        stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
    }

    /** Runs the main looper, starting activities the app asks for, until nothing new happens for [quietMs]. */
    fun settle(quietMs: Long = 1500, timeoutMs: Long = 30000): Activity {
        val end = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component?.packageName == app.packageName && next.component?.className?.let { runCatching { Class.forName(it) }.isSuccess } == true) {
                start(next)
                quietSince = System.currentTimeMillis()
                continue
            }
            // Activities the app finished leave the stack; the one below comes back.
            val finished = stack.filter { it.get().isFinishing }
            if (finished.isNotEmpty()) {
                finished.forEach { runCatching { it.pause().stop().destroy() } }
                stack.removeAll(finished)
                stack.lastOrNull()?.restart()?.resume()
                quietSince = System.currentTimeMillis()
            }
            if (System.currentTimeMillis() - quietSince >= quietMs) break
            Thread.sleep(20)
        }
        return current
    }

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
    fun roots(): List<View> =
            listOfNotNull(current.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    /** Texts the screen shows (views and Compose content). */
    fun texts(): List<String> = roots().flatMap { texts(it) }.filter { it.isNotBlank() }

    /** Taps the view with this id name, or else the view or Compose element showing this text. */
    fun tap(target: String) {
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        val byId = if (id != 0) roots().firstNotNullOfOrNull { it.findViewById<View>(id) } else null
        val view = byId ?: roots().flatMap { views(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == target }
        if (view != null) {
            val clickable = (listOf(view) + views(view)).firstOrNull { it.hasOnClickListeners() } ?: view
            clickable.performClick()
        } else {
            var node: SemanticsNode? = roots().flatMap { nodes(it) }.firstOrNull { n -> text(n).any { it == target } }
                    ?: throw AssertionError("nothing to tap for \"$target\"; screen: ${texts()}")
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
                    ?: throw AssertionError("\"$target\" cannot be tapped")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The system back key: the dialog on top takes it, or else the top activity. */
    fun back() {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: current.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the text field with this id name. */
    fun type(idName: String, text: String) {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        val view = roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: throw AssertionError("no field $idName")
        val field = (listOf(view) + views(view)).filterIsInstance<TextView>().first { it is android.widget.EditText }
        field.setText(text)
    }

    /** Draws the top activity's window into a PNG file. */
    fun screenshot(file: File) {
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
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
