/*
 * A DialogFragment base that applies a full-screen dialog style in onCreate and calls the
 * subclass's setUp from onViewCreated, once the content view exists. When isFullscreen is true,
 * onStart also stretches the window to match its parent and sets immersive flags that hide the
 * status and navigation bars.
 */
package app.pago.ui.containers

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.pago.ui.R

abstract class BaseFullScreenDialogFragment constructor(private val isFullscreen: Boolean = true) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.pago_ui_dialog_full_screen)
        //adding transition animations
        dialog?.window?.attributes?.windowAnimations = R.style.pago_ui_dialog_full_screen_slide_tp
    }

    override fun onStart() {
        super.onStart()

        // These flags are applied in onStart, when the dialog window exists, and they run on every
        // start, so the bars are hidden again after the dialog returns to the foreground.
        if (isFullscreen) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
    }

    /**
     * Runs once per view creation, so subclasses can read their views here.
     */
    protected abstract fun setUp()

    /**
     * Uses dismissAllowingStateLoss, so the delayed dismissal goes ahead even if state has already
     * been saved by then.
     */
    fun dismissWithDelay(){
        //Dismisses after a 400 ms delay
        Handler().postDelayed({dismissAllowingStateLoss()}, 400)
    }

}
