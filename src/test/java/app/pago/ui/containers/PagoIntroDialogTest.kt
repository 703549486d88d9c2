/*
 * Shows a PagoIntroParentDialog built from one model in a bare activity. It collects every text in
 * the dialog's view tree and checks that the title, message and button label all appear. It then
 * taps the button and checks that the model's confirm listener ran.
 */
package app.pago.ui.containers

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.pago.ui.R
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoFont
import app.pago.ui.model.PagoIntroModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagoIntroDialogTest {

    @Test
    fun introShowsItsTextsAndItsButtonConfirms() {
        // Fonts are set before the dialog is created.
        PagoUiConfigurator.loadFont(PagoFont(Typeface.DEFAULT, Typeface.DEFAULT_BOLD))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed = false
        val model = PagoIntroModel(title = "Offer expired", message = "Ask again", btnText = "Retry", confirmListener = { confirmed = true })

        val dialog = PagoIntroParentDialog.newInstance(arrayListOf(model))
        dialog.show(activity.supportFragmentManager, "intro")
        // Runs the pending fragment transaction so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = texts(dialog.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Offer expired", "Ask again", "Retry")))
        // The continue button is a container, so the click goes to its inner activeBtn.
        dialog.requireView().findViewById<View>(R.id.continueBtn).findViewById<View>(R.id.activeBtn).performClick()
        assertTrue(confirmed)
    }

    /**
     * Walks the view tree depth-first; Button is a TextView, so labels are included, and leaves
     * that are neither give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
