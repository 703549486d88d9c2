/*
 * Renders one info row of an RCA offers list and reports taps on it through the onButtonClick
 * lambda given to the constructor. onBindViewHolder styles the directClaimInfo text view, requests
 * an info icon, sets its text and installs the click listener. The text comes from getText, which
 * either formats an active-RCA message with the expiration day and month or bolds one substring of
 * the model's info text through getHighlightedText.
 */
package app.pago.rca.ui.rcaOffers

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import app.pago.core.managers.StringWrapper
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraCell
import app.pago.rca.R
import app.pago.rca.databinding.ListItemRcaOffersInfoBinding
import app.pago.rca.domain.models.rca.ListItemRcaOffersInfoModel
import app.pago.rca.extensions.getDayAndMonth
import app.pago.ui.clickListener
import app.pago.ui.createImageUrl
import app.pago.ui.getDrawableFromUrl
import app.pago.ui.setDrawableLeft
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.components.PagoTextView

class RcaOffersInfoCell(val onButtonClick: () -> Unit) :
    RavaraCell<ListItemRcaOffersInfoBinding, ListItemRcaOffersInfoModel>(
        ListItemRcaOffersInfoBinding::inflate,
        ListItemRcaOffersInfoModel::class.java
    ),
    UIBehaviour by UIBehaviourDelegation() {

    private fun getText(item: ListItemRcaOffersInfoModel, context: Context): CharSequence = run {
        val stringWrapper = StringWrapper(context)
        // With an active RCA, the string resource serves as a format template and receives the
        // day-and-month text as its single argument.
        if (item.hasActiveRca) {
            val text =
                context.getString(R.string.pago_rca_offers_active_rca)
            text.format(
                item.rcaExpirationDate.getDayAndMonth(stringWrapper)
            )
        } else {
            getHighlightedText(item.appOrEmailText, item.cellInfoText)
        }
    }

    private fun getHighlightedText(textToHighlight: String, infoText: String): CharSequence = run {
        SpannableStringBuilder().apply {
            append(infoText.substringBefore(textToHighlight))
            // Kotlin evaluates arguments left to right, so the start is the length before the
            // highlighted text is appended and the end is the length after it; for infoText "Send
            // by email" and textToHighlight "email", start is 8 and end is 13.
            setSpan(
                StyleSpan(Typeface.BOLD),
                this.length,
                this.append(textToHighlight).length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(infoText.substringAfter(textToHighlight))
        }
    }

    override fun onBindViewHolder(
        binding: ListItemRcaOffersInfoBinding,
        item: ListItemRcaOffersInfoModel,
        decorators: List<RavaraDecorator>
    ) = with(binding) {
        val context = this.root.context
        directClaimInfo.apply {
            setTertiaryBackgroundWithCornerRadius(this)
            setInfoDrawable(this)
            text = getText(item, context)
            clickListener {
                onButtonClick()
            }
        }
        // apply yields the text view, so this explicit Unit keeps the expression body's type Unit,
        // as the override requires.
        Unit
    }

    private fun setInfoDrawable(imageView: PagoTextView) {
        // The icon is set only in the callback, once getDrawableFromUrl delivers a drawable.
        imageView.context.getDrawableFromUrl("ic_info".createImageUrl(), 24) {
            imageView.setDrawableLeft(it)
        }
    }

}
