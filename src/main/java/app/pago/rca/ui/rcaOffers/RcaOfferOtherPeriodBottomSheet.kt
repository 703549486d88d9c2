/*
 * Lets the user pick a period of 2 to 12 months from a fixed list and reports the choice through
 * fragment results. setUp turns each label and month-count pair into a tappable row. A tap posts
 * the month count under SELECTED_PERIOD_RESULT_KEY and dismisses the sheet. Every dismissal,
 * including that one, also posts an empty result under DISMISSED_RESULT_KEY.
 */
package app.pago.rca.ui.rcaOffers

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import app.pago.rca.R
import app.pago.ui.adapter.CoreBottomSheetDialogFragment
import app.pago.ui.adapter.models.cells.data.SimpleBottomSheetModel

class RcaOfferOtherPeriodBottomSheet : CoreBottomSheetDialogFragment() {
    /**
     * Each pair links a label resource to its month count. The values run from 2 to 12 with no 1,
     * and list order is display order.
     */
    private val months =
        listOf(
            R.string.pago_period_details_2_mo to 2,
            R.string.pago_period_details_3_mo to 3,
            R.string.pago_period_details_4_mo to 4,
            R.string.pago_period_details_5_mo to 5,
            R.string.period_details_half_year to 6,
            R.string.pago_period_details_7_mo to 7,
            R.string.pago_period_details_8_mo to 8,
            R.string.pago_period_details_9_mo to 9,
            R.string.pago_period_details_10_mo to 10,
            R.string.pago_period_details_11_mo to 11,
            R.string.pago_period_details_one_year to 12,
        )

    override fun setUp() {
        setTitle(getString(R.string.pago_rca_offers_other_period_bottom_sheet_title))

        // Each row id is the label resource id turned into text, which stays unique because no
        // resource repeats.
        adapter.controller.addList(
            months.map { (title, value) ->
                SimpleBottomSheetModel(
                    id = "$title",
                    text = getString(title),
                    listener = {
                        setFragmentResult(
                            SELECTED_PERIOD_RESULT_KEY,
                            bundleOf(
                                SELECTED_PERIOD_RESULT_BUNDLE_KEY to value,
                            ),
                        )
                        dismissAllowingStateLoss()
                    },
                )
            },
            clearItems = true,
        )
    }

    /**
     * Runs on every dismissal, so after a tap a caller listening to both keys gets the selected
     * period first and then this empty result.
     */
    override fun onDismiss(dialog: DialogInterface) {
        setFragmentResult(
            DISMISSED_RESULT_KEY,
            bundleOf(),
        )
        super.onDismiss(dialog)
    }

    companion object {
        const val SELECTED_PERIOD_RESULT_KEY = "selected_period_result_key"
        const val SELECTED_PERIOD_RESULT_BUNDLE_KEY = "selected_period_result_bundle_key"
        const val DISMISSED_RESULT_KEY = "dismissed_result_key"
        const val TAG = "RcaOfferOtherPeriodBottomSheet"

        fun newInstance(): RcaOfferOtherPeriodBottomSheet = RcaOfferOtherPeriodBottomSheet()
    }
}
