/*
 * Builds one IntroFragment page per PagoIntroModel, in list order. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page currently shown is resumed.
 */
package app.pago.ui.containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.pago.ui.model.PagoIntroModel

class IntroDialogPageAdapter(fragmentManager: FragmentManager,
                             private val introData: List<PagoIntroModel>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = introData.size

    override fun getItem(position: Int): Fragment {

        // Pages built here get no listener.
        return IntroFragment.newInstance(introData[position])
    }
}
