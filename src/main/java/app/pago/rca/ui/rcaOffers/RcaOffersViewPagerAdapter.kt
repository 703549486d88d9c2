/*
 * Supplies three ViewPager2 pages, each an RcaOfferListFragment built from the same initial
 * request model with only its period replaced. The first two pages use the fixed half-year and
 * one-year periods. The third uses the initial model's period when it differs from both fixed
 * constants, and -1 otherwise. When the third page has a real custom period, that value is passed
 * to setInitialOtherPeriodValue before its fragment is built.
 */
package app.pago.rca.ui.rcaOffers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.pago.rca.constants.PeriodConstants
import app.pago.rca.domain.models.rca.RcaOfferRequestModel

class RcaOffersViewPagerAdapter(
    hostFragment: Fragment,
    private val initialRcaOfferRequestModel: RcaOfferRequestModel,
    private val userEmail: String?,
    private val setInitialOtherPeriodValue: (Int) -> Unit,
) : FragmentStateAdapter(hostFragment) {
    companion object {
        /**
         * The page count must agree with the three tab indices below, because createFragment
         * throws for any other position.
         */
        private const val NUM_PAGES = 3
        private const val HALF_YEAR_TAB_INDEX = 0
        private const val ONE_YEAR_TAB_INDEX = 1
        private const val OTHER_PERIOD_TAB_INDEX = 2
    }

    override fun getItemCount() = NUM_PAGES

    override fun createFragment(position: Int): Fragment {
        val periodFromInitialModel = when (position) {
            HALF_YEAR_TAB_INDEX -> PeriodConstants.HALF_YEAR
            ONE_YEAR_TAB_INDEX -> PeriodConstants.ONE_YEAR
            OTHER_PERIOD_TAB_INDEX -> getInitialCustomPeriod()
            else -> error("Unexpected position: $position")
        }
        // Only the third page receives true, including when its period is -1.
        val shouldEnableOtherPeriodOption = position == OTHER_PERIOD_TAB_INDEX

        // With an initial period of HALF_YEAR, the third page gets -1 and the callback is skipped.
        // With a period equal to neither constant, say 3, the callback receives 3 and the page is
        // built with period 3.
        if (shouldEnableOtherPeriodOption && periodFromInitialModel != -1) {
            setInitialOtherPeriodValue(periodFromInitialModel)
        }

        // copy keeps every other field of the initial request; only period differs between pages.
        return RcaOfferListFragment.newInstance(
            initialRcaOfferRequestModel.copy(
                period = periodFromInitialModel
            ),
            userEmail,
            shouldEnableOtherPeriodOption
        )
    }

    /**
     * -1 acts as the "no custom period" marker tested in createFragment.
     */
    private fun getInitialCustomPeriod() =
        when (initialRcaOfferRequestModel.period) {
            PeriodConstants.HALF_YEAR, PeriodConstants.ONE_YEAR -> -1 // Other period should be disabled when no custom value has been received
            else -> initialRcaOfferRequestModel.period
        }
}
