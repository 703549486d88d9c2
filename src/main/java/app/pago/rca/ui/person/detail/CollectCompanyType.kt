/*
 * Sets which fields are visible in the fragment each time the view model's company-type flag
 * emits; collect keeps suspending until the flow ends or the coroutine is cancelled.
 */
package app.pago.rca.ui.person.detail

import android.view.View

// Companies show the pj fields, individuals the pf fields and the license switch.
private suspend fun PersonDetailFragment.collectCompanyType() {
    personDetailViewModel.isCompanyType.collect {
        // A null flag counts as not a company, so it goes to the else branch and shows the
        // individual fields.
        if (it == true){
            binding.licenseSwitch.visibility = View.GONE
            pfList.forEach{
                it.visibility = View.GONE
            }
            pjList.forEach {
                it.visibility = View.VISIBLE
            }
        } else {
            binding.licenseSwitch.visibility = View.VISIBLE
            pjList.forEach  {
                it.visibility = View.GONE
            }
            pfList.forEach {
                it.visibility = View.VISIBLE
            }
        }
    }
}
