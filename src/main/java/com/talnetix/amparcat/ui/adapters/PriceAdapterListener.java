/*
 * Callbacks a price list uses to report a tap on a minutes option, a parking bundle or a parking
 * credit bundle.
 */
package com.talnetix.amparcat.ui.adapters;

import com.talnetix.amparcat.model.ParkingBundle;
import com.talnetix.amparcat.model.ParkingCreditBundle;

public interface PriceAdapterListener {
    void onMinutesOptionClicked(int minutes);

    void onParkingBundleClicked(ParkingBundle parkingBundle);

    void onParkingCreditBundleClicked(ParkingCreditBundle parkingCreditBundle);
}
