/*
 * Stateless helpers the parking screen uses to look up the current car's running subscription and
 * to act on a parking session by extending it or calling the provider. Both subscription lookups
 * key on the signed-in user's default car number from SessionUtils and return null when there is
 * no user or no default car. Extension first seeds PlaceOrder with the parking and the default
 * card, then routes fleet cars to the fleet payment screen and all others to the regular extend
 * payment screen.
 */
package com.talnetix.amparcat.ui.parking

import android.app.Activity

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.payment.PaymentFleetFragment
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.PhoneUtils
import com.talnetix.amparcat.utils.map.PlaceDetailsManager
import com.talnetix.amparcat.utils.order.PlaceOrder

class ParkingFragmentHelper {
    companion object {
        fun getRunningSubscription(details: PlaceDetailsManager, place: Place?): ParkingSubscription? {
            val appUser = SessionUtils.appUser
            val carNumber = appUser?.defaultCarNumber
            return if (carNumber != null) {
                SessionUtils.getRunningSubscription(details.details, place, carNumber)
            } else null
        }

        fun getChainedRunningSubscription(details: PlaceDetailsManager, place: Place?): SessionUtils.ChainedSubscription? {
            val appUser = SessionUtils.appUser
            val carNumber = appUser?.defaultCarNumber
            return if (carNumber != null) {
                SessionUtils.getRunningChainedSubscription(details.details, place, carNumber)
            } else null
        }

        fun handleExtend(activity: Activity?, parking: Parking?) {
            // A null parking is ignored silently, whereas a parking that cannot be extended shows
            // a message and stops.
            parking ?: return
            if (!parking.canBeExtended) {
                NotificationUtils.showMessage(R.string.parking_cannot_be_extended)
                return
            }

            val appUser = SessionUtils.appUser
            // PlaceOrder is initialised before either branch opens a payment screen, even when the
            // user has no default card.
            PlaceOrder.initWith(parking, appUser?.defaultCard)
            if (SessionUtils.appUser?.defaultCarHasFleet == true) {
                // With a null activity this returns without opening anything, after PlaceOrder has
                // already been initialised.
                PaymentFleetFragment.openActivity(activity ?: return, null, null, parking)
            } else {
                PlaceOrder.openPaymentScreenToExtend(activity)
            }
        }

        fun handlePickUp(activity: Activity?, parking: Parking?) {
            // Any null along the parking, place, config chain yields a null number, which is
            // passed to PhoneUtils unchanged.
            val providerPhoneNumber = parking?.place?.config?.provider_phone_number
            PhoneUtils.callNumber(activity, providerPhoneNumber)
        }
    }
}
