/*
 * Binds one RcaOfferModel into a list row. getDecorators finds the row's position among the offers
 * so that RcaOfferCellPaddingDecorator can set its vertical padding, and onBindViewHolder fills in
 * the logo, name, price and optional discharge amount. Both methods read the shared controller:
 * its dataList gives position and highlight state, and RcaOffersListController.isSelectionDisabled
 * picks the text style, the arrow visibility and which of the two selection callbacks a tap calls.
 * The info button calls moreDetailListener whether or not selection is disabled.
 */
package app.pago.rca.ui.rcaOffers

import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.pago.core.getCurrencyName
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.rca.R
import app.pago.rca.databinding.ListItemRcaOfferBinding
import app.pago.rca.domain.models.rca.RcaOfferModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.createImageUrl
import app.pago.ui.fromDpToPx
import app.pago.ui.getDrawableFromUrl
import app.pago.ui.loadImage
import app.pago.ui.setBackground
import app.pago.ui.setTextStyle

class RcaOfferCell(
    private val moreDetailListener: (RcaOfferModel) -> Unit,
    private val onSelectListener: (RcaOfferModel) -> Unit,
    private val onSelectBlockedListener: () -> Unit
) : RavaraCell<ViewBinding, RavaraBaseItem>(
    ListItemRcaOfferBinding::inflate,
    RcaOfferModel::class.java
), UIBehaviour by UIBehaviourDelegation() {

    override fun getDecorators(binding: ViewBinding, item: RavaraBaseItem): List<RavaraDecorator> {
        // The exact-class comparison leaves out other item types and subclasses of RcaOfferModel,
        // so the index counts offers only. With no controller or dataList, no decorator is
        // returned and the row's padding is left as it was.
        val offers = controller?.dataList?.filter { it.javaClass == RcaOfferModel::class.java } ?: return emptyList()

        // indexOf gives -1 when the item is not among the offers, and the decorator treats that
        // like any later row: no top padding.
        val index = offers.indexOf(item)

        // A highlighted offer in the list shifts which cell gets the top padding
        val hasHighlighted = controller?.dataList?.any { it is RcaOfferModel && it.shouldHighlight } ?: false

        return listOf(
            RcaOfferCellPaddingDecorator(binding.root, index, 16.fromDpToPx, hasHighlighted)
        )
    }

    override fun onBindViewHolder(
        binding: ViewBinding,
        item: RavaraBaseItem,
        decorators: List<RavaraDecorator>
    ) {
        // These casts rely on the cell being built with ListItemRcaOfferBinding and RcaOfferModel,
        // and a mismatched pairing throws ClassCastException.
        binding as ListItemRcaOfferBinding
        item as RcaOfferModel

        setInfoBtnDrawable(binding.infoBtn)

        setArrowColor(binding.arrowImage)

        if (item.shouldHighlight) {
            setHighlightedBackground(binding.parentView)
        } else {
            setPrimaryBackground(binding.parentView)
        }
        // The card's background is replaced only when the theme colour converts to a background;
        // otherwise the card keeps its existing one.
        PagoUiConfigurator.configValue.theme.also { theme ->

            theme.secondaryBackgroundColor.toPagoBackground()?.let { background ->
                binding.cardConstraintLayout.setBackground(
                    background,
                    cornerRadius = theme.generalViewCornerRadius,
                    border = theme.offersCellBorder,
                    shadow = theme.offersCellShadow
                )
            }
        }
        binding.rcaImage.loadImage(item.logoUrl)
        binding.rcaName.text = item.name
        binding.rcaPrice.text = item.price.toString()
        binding.currency.text = getCurrencyName()
        // A controller of another type makes this cast throw, while a null controller counts as
        // selection enabled.
        val selectionDisabled = (controller as RcaOffersListController?)?.isSelectionDisabled ?: false

        binding.arrowImage.isVisible = !selectionDisabled


        val textStyle = if (selectionDisabled) "greyBold16" else "blackBold16"
        binding.rcaName.setTextStyle(textStyle)
        binding.rcaPrice.setTextStyle(textStyle)
        binding.currency.setTextStyle(textStyle)
        // The click listener is replaced on every bind, so a recycled row never keeps the previous
        // item's callback.
        if (selectionDisabled) {
            binding.root.setOnClickListener {
                onSelectBlockedListener()
            }
        } else {
            binding.root.setOnClickListener {
                onSelectListener(item)
            }
        }

        binding.infoBtn.setOnClickListener {
            moreDetailListener(item)
        }

        // Both discharge branches set the same title, so only the amount and its currency depend
        // on discharge being positive. For example, discharge 0 shows the title alone.
        if (item.directExpenseAccount){
            binding.directDecontTitle.isVisible = true

            if (item.discharge>0){
                binding.decontPrice.isVisible = true
                binding.decontCurrency.isVisible = true
                binding.decontPrice.text = item.discharge.toString()
                binding.decontCurrency.text = getCurrencyName()
                binding.directDecontTitle.setText(R.string.pago_direct_decont_label)
            } else {
                binding.decontPrice.isVisible = false
                binding.decontCurrency.isVisible = false
                binding.directDecontTitle.setText(R.string.pago_direct_decont_label)
            }

        } else {
            binding.decontPrice.isVisible = false
            binding.decontCurrency.isVisible = false
            binding.directDecontTitle.isVisible = false
        }
    }

    private fun setInfoBtnDrawable(infoBtn: ImageView) {
        infoBtn.apply {
            val imageUrl = "ic_info".createImageUrl()
            context.getDrawableFromUrl(imageUrl, 20) {
                setImageDrawable(it)
            }
        }
    }
}
