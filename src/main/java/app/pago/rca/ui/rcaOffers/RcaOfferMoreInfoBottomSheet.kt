/*
 * Shows the details of one offer, passed in through the fragment arguments, in a bottom sheet and
 * lets the user select it. newInstance stores the offer in the arguments, and setUp reads it back.
 * setUp builds a header, nine detail rows and a spacer, adds a PDF link row when the offer has a
 * PDF URL, appends a select button and hands the list to the adapter. Selecting posts the offer as
 * a fragment result under RCA_OFFER_KEY and closes the sheet. If the argument is missing, setUp
 * adds no rows.
 */
package app.pago.rca.ui.rcaOffers

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.rca.RcaOfferModel
import app.pago.rca.extensions.formatDoublePrice
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.adapter.CoreBottomSheetDialogFragment
import app.pago.ui.adapter.decorators.ItemPositionDecorator
import app.pago.ui.adapter.models.cells.data.HeaderCellModel
import app.pago.ui.adapter.models.cells.data.OfferDescriptionItemModel
import app.pago.ui.adapter.models.cells.data.PagoButtonCellModel
import app.pago.ui.adapter.models.cells.data.SimpleBottomSheetModel
import app.pago.ui.adapter.models.cells.data.SpacerCellModel
import app.pago.ui.config.PagoUiConfigurator

/**
 * Passes isTitleVisible = false to the base sheet; the offer name and logo appear in the header
 * cell built in setUp instead.
 */
class RcaOfferMoreInfoBottomSheet : CoreBottomSheetDialogFragment(isTitleVisible = false) {

    override fun setUp() {
        // Null when the sheet was not created through newInstance; the list below is only built
        // when the model is present.
        val rcaOffer = arguments?.getParcelable<RcaOfferModel>(RCA_OFFER_MODEL_ARG_KEY)
        // A missing flag counts as no direct expense account and a missing discharge as zero, so
        // the derived price below then equals the plain price.
        val hasDirectExpenseAccount = rcaOffer?.directExpenseAccount ?: false
        val discharge = rcaOffer?.discharge ?: 0.0

        // With a direct expense account the discharge is subtracted from the price, otherwise it
        // is added: price 500.0 and discharge 60.0 give 440.0 or 560.0. The result is null
        // whenever the offer or its price is null, and the matching row then shows an empty
        // string.
        val directDecontPriceValue = if (hasDirectExpenseAccount) {
            rcaOffer?.price?.minus(discharge)
        } else {
            rcaOffer?.price?.plus(discharge)
        }

        if (rcaOffer != null) {
            val insurerCommissionValue = rcaOffer.let {
                "${it.insurerCommission}%"
            }

            // The commission text is the percentage followed by the formatted calculated
            // commission in parentheses, so a commission of 10 reads "10% (" plus the formatted
            // amount plus ")".
            val insurerCommission = rcaOffer.calculatedCommission.let {
                "${rcaOffer.insurerCommission}%".plus(" (${it.formatDoublePrice()})")
            }

            // Rows are ordered header, nine detail rows, bottom spacer. ItemPosition marks the
            // detail group as FIRST, then MIDDLE rows, then LAST. Each detail row id is the offer
            // id plus a fixed suffix, so ids stay distinct within one offer.
            val bottomSheetInfoList =
                mutableListOf<RavaraBaseItem>(
                    HeaderCellModel(
                        id = rcaOffer.id,
                        title = rcaOffer.name,
                        logoUrl = rcaOffer.logoUrl,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-distribution-cost",
                        title = context?.getString(R.string.pago_bottom_sheet_distribution_expenses)
                            ?: "",
                        rightText = rcaOffer.distributionExpenses.formatDoublePrice(),
                        itemPosition = ItemPositionDecorator.ItemPosition.FIRST,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-included-commision",
                        title = context?.getString(R.string.pago_bottom_sheet_included_commision)
                            ?: "",
                        rightText = insurerCommission,
                        itemPosition = ItemPositionDecorator.ItemPosition.MIDDLE,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-direct-claim",
                        title = (if (hasDirectExpenseAccount) {
                            // The claim row's title follows the same flag that chooses subtraction
                            // or addition above, while its value is always the raw discharge.
                            context?.getString(R.string.pago_bottom_sheet_direct_decont)
                        } else {
                            context?.getString(R.string.pago_bottom_sheet_no_direct_decont)
                        }).orEmpty(),
                        rightText = rcaOffer.discharge.formatDoublePrice(),
                        itemPosition = ItemPositionDecorator.ItemPosition.MIDDLE,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-direct-decont-price",
                        title = (if (hasDirectExpenseAccount) {
                            context?.getString(R.string.pago_bottom_sheet_no_direct_decont_price)
                        } else {
                            context?.getString(R.string.pago_bottom_sheet_direct_decont_price)
                        }).orEmpty(),
                        rightText = directDecontPriceValue?.formatDoublePrice() ?: "",
                        itemPosition = ItemPositionDecorator.ItemPosition.MIDDLE,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-offer-valid-until",
                        title = context?.getString(R.string.pago_bottom_sheet_offer_valid_until)
                            ?: "",
                        rightText = rcaOffer.offerValidity,
                        itemPosition = ItemPositionDecorator.ItemPosition.MIDDLE,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-bonus-malus",
                        title = context?.getString(R.string.pago_bottom_sheet_offer_bonus_malus)
                            ?: "",
                        rightText = rcaOffer.insurerClass,
                        itemPosition = ItemPositionDecorator.ItemPosition.MIDDLE,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-extra",
                        title = context?.getString(R.string.pago_bottom_sheet_offer_insurance_terms)
                            ?: "",
                        description = rcaOffer.infoCv,
                        itemPosition = ItemPositionDecorator.ItemPosition.MIDDLE,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-instalments",
                        title = context?.getString(R.string.pago_bottom_sheet_offer_instalments)
                            ?: "",
                        rightText = rcaOffer.installmentPayment,
                        itemPosition = ItemPositionDecorator.ItemPosition.MIDDLE,
                    ),
                    OfferDescriptionItemModel(
                        id = "${rcaOffer.id}-reference-premium",
                        title = context?.getString(R.string.pago_bottom_sheet_offer_reference_premium)
                            ?: "",
                        rightText = rcaOffer.referencePremium.formatDoublePrice(),
                        itemPosition = ItemPositionDecorator.ItemPosition.LAST,
                    ),
                    SpacerCellModel(
                        height = 32,
                        id = "bottom-spacer",
                    ),
                )

            // The PDF entry goes right before the bottom spacer
            rcaOffer.pdfUrl?.let {
                // VIEW_PDF_BUTTON_INDEX must equal the spacer's position: header at 0, detail rows
                // at 1 to 9, spacer at 10. Adding or removing a detail row without changing the
                // constant puts the PDF row in the wrong place.
                bottomSheetInfoList.add(
                    VIEW_PDF_BUTTON_INDEX,
                    SimpleBottomSheetModel(
                        id = "${rcaOffer.id}-pdf",
                        text = context?.getString(R.string.pago_bottom_sheet_offer_terms),
                        iconResIdLeft = R.drawable.pago_ic_pdf,
                        iconResIdRight = R.drawable.pago_arrow_right,
                        iconLeftColor = PagoUiConfigurator.configValue.theme?.iconsColor,
                        iconRightColor = PagoUiConfigurator.configValue.theme?.generalArrowsColor,
                        listener = {
                            findNavController()
                                .navigate(
                                    NavGraphDirections.actionGlobalToPDF(it),
                                )
                        },
                    ),
                )

                // A second, 8-high spacer goes after the 32-high one and before the select button
                // appended next; it only exists when a PDF URL is present.
                bottomSheetInfoList.add(
                    SpacerCellModel(
                        height = 8,
                        id = "bottom-spacer",
                    ),
                )
            }

            // The select button is appended after any PDF rows, so it ends the list in both
            // layouts.
            bottomSheetInfoList.add(
                PagoButtonCellModel(
                    id = "${rcaOffer.id}-select-offer",
                    buttonText = R.string.pago_select_offer,
                    listener = {
                        selectRcaOffer(rcaOffer)
                        dismiss()
                    },
                ),
            )

            // With clearItems = true, the built list becomes the adapter's whole content instead
            // of being added to items already there.
            adapter.controller.addList(
                bottomSheetInfoList,
                clearItems = true,
            )
        }
    }

    /**
     * Publishes the chosen offer through the Fragment Result API. The request key and the bundle
     * key are both RCA_OFFER_KEY, so a listener registered under that key reads the model back
     * with the same key. The select button calls this before dismiss.
     */
    private fun selectRcaOffer(rcaOfferModel: RcaOfferModel) {
        val bundle =
            bundleOf(
                RCA_OFFER_KEY to rcaOfferModel,
            )
        setFragmentResult(RCA_OFFER_KEY, bundle)
    }

    companion object {
        /**
         * Shared only by newInstance, which writes the model, and setUp, which reads it.
         */
        private const val RCA_OFFER_MODEL_ARG_KEY = "rca_model_arg_key"
        private const val VIEW_PDF_BUTTON_INDEX = 10

        const val RCA_OFFER_KEY = "RCA_OFFER_KEY"
        const val TAG = "RcaOfferMoreInfoBottomSheet"

        /**
         * Only this factory fills the arguments that setUp expects. Keeping the model in the
         * arguments bundle keeps it available when the fragment is recreated.
         */
        fun newInstance(rcaOffer: RcaOfferModel): RcaOfferMoreInfoBottomSheet =
            RcaOfferMoreInfoBottomSheet().apply {
                arguments =
                    bundleOf(
                        RCA_OFFER_MODEL_ARG_KEY to rcaOffer,
                    )
            }
    }
}
