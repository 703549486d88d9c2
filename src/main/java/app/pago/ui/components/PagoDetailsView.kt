/*
 * Shows one step card with a title, a description and either a numbered round badge or a
 * completion checkmark. The constructor inflates the layout, styles the children from the stepCard
 * section of PagoUiConfigurator and takes the texts from XML attributes. After that,
 * updateDetailsView picks one of three visibility states from a PagoDetailsModel, and
 * increaseNumber and decreaseNumber change the shown number while the badge is visible.
 */
package app.pago.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.pago.ui.R
import app.pago.ui.clickListener
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoUiDetailsConfig
import app.pago.ui.constants.FULL_ROUND_BG_RADIUS
import app.pago.ui.databinding.ItemPagoDetailsViewBinding
import app.pago.ui.loadImage
import app.pago.ui.model.PagoDetailsModel
import app.pago.ui.setBackground
import app.pago.ui.setImageTint
import app.pago.ui.setTextStyle

class PagoDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val detailsConfigValue: PagoUiDetailsConfig = PagoUiConfigurator.configValue.stepCard

    private val binding: ItemPagoDetailsViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_pago_details_view, this, true)
        // The layout is inflated with this view as its parent and attached to it, so bind is
        // called on this and not on a separate inflated child.
        binding = ItemPagoDetailsViewBinding.bind(this)

        // The attribute array stays open until recycle at the end of init, so every getString on
        // it must run before that call.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PagoDetailsView, 0, 0)
        val title = ta.getString(R.styleable.PagoDetailsView_pago_details_title)
        binding.rootView.setBackground(detailsConfigValue.backgroundColor,
            detailsConfigValue.cornerRadius, detailsConfigValue.border, detailsConfigValue.shadow)

        binding.titleView.setTextStyle(detailsConfigValue.titleTextStyle)
        binding.titleView.text = title
        val description = ta.getString(R.styleable.PagoDetailsView_pago_details_description_hint)

        binding.descriptionView.setTextStyle(detailsConfigValue.bodyTextStyle)
        binding.descriptionView.text = description

        val numberView = ta.getString(R.styleable.PagoDetailsView_pago_details_view_number)

        binding.arrowView.setImageResource(R.drawable.pago_ic_arrow_right)
        binding.arrowView.setImageTint(PagoUiConfigurator.configValue.theme.generalArrowsColor.color)

        binding.checkmarkView.loadImage("ic_step_completed")

        binding.numberView.setTextStyle(detailsConfigValue.stepTextStyle)
        binding.numberView.text = numberView
        binding.numberBackground.setBackground(detailsConfigValue.numberBackgroundColor, FULL_ROUND_BG_RADIUS)

        // Incomplete label
        ta.getString(R.styleable.PagoDetailsView_pago_details_incomplete_label)?.let {
            // This runs only when the attribute is set; otherwise the text from the layout file
            // stays.
            binding.incompleteView.text = it
        }

        ta.recycle()
    }

    fun setClickListener(listener: () -> Unit) {
        binding.rootView.clickListener(listener)
    }

    /**
     * A null isCompleted falls through the elvis to dismissSelection, because both if branches
     * return Unit and never null. True shows the checkmark, and false shows the number with the
     * incomplete label. A null description leaves the current text as it is.
     */
    fun updateDetailsView(detailsModel: PagoDetailsModel) {
        detailsModel.isCompleted?.let { isCompleted ->
            if (isCompleted) {
                handleCompletedStateVisibility()
            } else {
                handleIncompleteStateVisibility()
            }
        } ?: dismissSelection()

        detailsModel.description?.let { description ->
            setDescription(description)
        }
    }

    /**
     * This matches the incomplete state except that the incomplete label is hidden, so only the
     * number badge shows.
     */
    private fun dismissSelection() = binding.run {
        checkmarkView.visibility = View.GONE
        numberView.visibility = View.VISIBLE
        numberBackground.visibility = View.VISIBLE
        incompleteView.visibility = View.GONE
    }

    private fun handleCompletedStateVisibility() = binding.run {
        numberView.visibility = View.GONE
        numberBackground.visibility = View.GONE
        incompleteView.visibility = View.GONE
        checkmarkView.visibility = View.VISIBLE
    }

    private fun handleIncompleteStateVisibility() = binding.run {
        checkmarkView.visibility = View.GONE
        numberView.visibility = View.VISIBLE
        numberBackground.visibility = View.VISIBLE
        incompleteView.visibility = View.VISIBLE
    }

    private fun setDescription(text: String) {
        // The assignment is skipped when the text is already equal, so repeated updates with the
        // same model leave the view's text alone.
        if (binding.descriptionView.text.toString() != text) {
            binding.descriptionView.text = text
        }
    }

    /**
     * This acts only while the number is visible, that is outside the completed state; the text is
     * parsed as an integer, so "3" becomes "4".
     */
    fun increaseNumber() {
        if (binding.numberView.visibility == View.VISIBLE) {
            binding.numberView.run {
                text = (text.toString().toInt().inc()).toString()
            }
        }
    }

    fun decreaseNumber() {
        if (binding.numberView.visibility == View.VISIBLE) {
            binding.numberView.run {
                val result = text.toString().toInt().dec()
                // This keeps the number at one or above: from "1" the result 0 is discarded and
                // "1" stays.
                if (result > 0) {
                    text = result.toString()
                }
            }
        }
    }
}
