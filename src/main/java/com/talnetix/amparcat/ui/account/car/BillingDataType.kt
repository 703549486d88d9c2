/*
 * A spinner entry type that only forwards its name and empty-selection flag.
 */
package com.talnetix.amparcat.ui.account.car

import com.talnetix.amparcat.ui.widgets.AppSpinner

class BillingDataType(name: String, emptySelection: Boolean = false) : AppSpinner.BaseSpinnerData(name, emptySelection){
}
