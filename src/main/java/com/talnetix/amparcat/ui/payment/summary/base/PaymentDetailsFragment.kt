/*
 * Base payment-summary screen that shows a list of rows in a RecyclerView above a call-to-action
 * button, with subclasses supplying the rows through buildItems and reacting to row callbacks and
 * the button. The car and card rows are built from the shared current order in PlaceOrder and the
 * session user. Their buttons open pickers for a result, and handleResult writes the picked car
 * into the order or flips chooseDefaultCard before rebuilding rows through refreshItems. Rows can
 * only be shown after onViewCreated has created the adapter.
 */
package com.talnetix.amparcat.ui.payment.summary.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPaymentDetailsBinding
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity
import com.talnetix.amparcat.ui.account.card.CardsV2Fragment
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter.Item
import com.talnetix.amparcat.utils.CardUtils
import com.talnetix.amparcat.utils.order.PlaceOrder

open class PaymentDetailsFragment(
    titleResId: Int = -1,
    title: String? = null,
    private val ctaButtonTitle: Int = R.string.pay_btn,
) : BaseBindingFragment<FragmentPaymentDetailsBinding>(titleResId, title) {

    companion object {
        private const val TAG = "PaymentDetailsFragment"
        /**
         * Both result paths, onActivityResult and onUserListActivityResult, pass through
         * handleResult, which tells car and card picks apart by these codes.
         */
        private const val CAR_REQUEST_CODE = 101
        private const val CARD_REQUEST_CODE = 102

        /**
         * Row ids passed back to every adapter callback, so subclass hooks can tell which row
         * fired.
         */
        const val ID_CAR = "car"
        const val ID_CARD = "card"
    }

    /**
     * Stays null until onViewCreated, so refreshItems and setItems do nothing before the view
     * exists.
     */
    private var adapter: PaymentDetailsAdapter? = null

    /**
     * True means the session user's default card pays. It becomes false when the card picker
     * returns KEY_CHOOSE_ANOTHER as true, and it drives the card row's value, colour and expired
     * tag.
     */
    protected var chooseDefaultCard = true

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentDetailsBinding {
        return FragmentPaymentDetailsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "onViewCreated")
        // Kept hidden until setInfoMessage is given a non-blank message.
        binding?.infoBox?.isVisible = false

        // Each adapter callback forwards the row id to an open hook that does nothing by default.
        adapter = PaymentDetailsAdapter(
            switchCallback = { id, checked -> this.onItemChecked(id, checked) },
            infoCallback = { id -> this.onItemInfo(id) },
            segmentSelectCallback = {id, segment -> this.onItemSegmentSelected(id, segment)},
            quantityCallback = {id, quantity -> this.onItemQuantityChanged(id, quantity)},
            textChangeCallback = {id, text -> this.onItemTextChanged(id, text)},
        )
        // Initial fill; with the default buildItems the list starts empty.
        adapter?.updateItems(buildItems())

        context?.let { ctx ->
            val itemDecoration = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be resolved.
            itemDecoration.setDrawable(ContextCompat.getDrawable(ctx, R.drawable.list_divider)!!)
            binding?.recyclerPayment?.addItemDecoration(itemDecoration)
        }
        binding?.recyclerPayment?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerPayment?.adapter = adapter!!

        // All three buttons share one handler, so the loading state and onCTAPressed behave the
        // same whichever is tapped.
        binding?.payButton?.setOnClickListener { onCta() }
        binding?.googlePayButton?.setOnClickListener { onCta() }
        binding?.revolutPayButton?.setOnClickListener { onCta() }

    }

    protected open fun refreshItems() {
        adapter?.updateItems(buildItems())
    }

    protected fun setInfoMessage(@StringRes messageRes: Int) {
        setInfoMessage(context?.getString(messageRes))
    }

    /**
     * Null is shown as an empty string, and null or blank text hides the box.
     */
    protected fun setInfoMessage(message: String?) {
        binding?.infoBox?.setMessage(message ?: "")
        binding?.infoBox?.isVisible = !message.isNullOrBlank()
    }

    /**
     * Exactly one of the plain and Google buttons is visible; the title is always set on the plain
     * button, even when it is hidden.
     */
    protected fun setupButton(@StringRes titleRes: Int, useGoogleButton: Boolean = false) {
        binding?.payButton?.setText(titleRes)
        binding?.payButton?.isVisible = !useGoogleButton
        binding?.googlePayButton?.isVisible = useGoogleButton
    }

    /**
     * Posts the update to the UI thread so callers on other threads can use it; if the fragment
     * has no activity, the update is dropped.
     */
    protected fun setItems(items: List<Item>) {
        Log.d(TAG, "setItems ${items.size} items, adapter=${adapter}, listView.adapter=${binding?.recyclerPayment?.adapter}")
        activity?.runOnUiThread {
            adapter?.updateItems(items)
        }
    }

    protected open fun buildItems(): List<Item> {
        return arrayListOf()
    }

    /**
     * Same decisions as buildCardItem, but the label is prefixed and tinted orange and the change
     * button opens the generic user list instead of the cards screen.
     */
    protected open fun buildCardItemOld(): Item {
        val user = SessionUtils.getAppUser()
        val card = user?.defaultCard
        val isExpired = CardUtils.isCardExpired(card)
        return Item(
            id = ID_CARD,
            label = "OLD " + getString(R.string.payment_card),
            iconResId = R.drawable.card,
            labelColorResId = R.color.orange_start_color_gradient,
            value = if (!chooseDefaultCard) {
                getString(R.string.new_card_selected_description)
            } else if (card == null) {
                getString(R.string.card_will_be_saved_after_payment)
            } else {
                card.panMasked
            },
            valueColorResId = if (!chooseDefaultCard && isExpired) {
                R.color.tractor_red
            } else {
                R.color.blue_text
            },
            tag = if (!chooseDefaultCard && isExpired) {
                getString(R.string.expired)
            } else {
                null
            },
            buttons = if (card != null) {
                listOf(Item.Button(getString(R.string.change_card), ::onClickCardOld))
            } else {
                null
            },
        )
    }
    /**
     * With chooseDefaultCard true and a default card present, the value is its masked PAN in blue
     * with no tag. If there is no default card, it shows a note that the card will be saved after
     * payment. When chooseDefaultCard is false, it shows the new-card description.
     */
    protected open fun buildCardItem(): Item {
        val user = SessionUtils.getAppUser()
        val card = user?.defaultCard
        val isExpired = CardUtils.isCardExpired(card)
        return Item(
            id = ID_CARD,
            label = getString(R.string.payment_card),
            iconResId = R.drawable.card,
            value = if (!chooseDefaultCard) {
                getString(R.string.new_card_selected_description)
            } else if (card == null) {
                getString(R.string.card_will_be_saved_after_payment)
            } else {
                card.panMasked
            },
            valueColorResId = if (!chooseDefaultCard && isExpired) {
                R.color.tractor_red
            } else {
                R.color.blue_text
            },
            tag = if (!chooseDefaultCard && isExpired) {
                getString(R.string.expired)
            } else {
                null
            },
            buttons = if (card != null) {
                listOf(Item.Button(getString(R.string.change_card), ::onClickCard))
            } else {
                null
            },
        )
    }

    /**
     * Example: with no parking, no chained subscription, saved cars, no free payment option and no
     * fleet, the button reads change car. With no saved cars it reads add car, and with a free
     * option or a fleet there is no button.
     */
    protected open fun buildCarItem(): Item {
        val order = PlaceOrder.getCurrentOrder()

        val carNumber = getCurrentCarNumber()

        // No car button for an existing parking or a chained subscription
        val carButtonTitle = if (order.parking == null && order.chainedSubscription == null) {
            if (SessionUtils.getAppUser()?.cars.isNullOrEmpty()) {
                getString(R.string.add_car)
            } else if (!order.hasFreePaymentOption() && order.fleet == null) {
                getString(R.string.change_car)
            } else {
                null
            }
        } else {
            null
        }

        return Item(
            id = ID_CAR,
            label = getString(R.string.the_car_you_park),
            iconResId = R.drawable.car,
            value = carNumber,
            buttons =
                if (carButtonTitle != null) {
                    listOf(Item.Button(carButtonTitle, ::onClickCar))
                } else {
                    null
                },
        )
    }

    /**
     * Same choice as buildCarItem except that it does not look at chainedSubscription;
     * buildCarItem works out its title itself instead of calling this.
     */
    protected open fun getCarButtonTitle(): String? {
        val order = PlaceOrder.getCurrentOrder()
        return if (order.parking == null) {
            val user = SessionUtils.getAppUser()
            if (user?.cars.isNullOrEmpty()) {
                getString(R.string.add_car)
            } else if (order.hasFreePaymentOption() || order.fleet != null) {
                null
            } else {
                getString(R.string.change_car)
            }
        } else {
            null
        }
    }

    /**
     * Reached only through function references in the card rows, hence the suppression.
     */
    @Suppress("unused")
    private fun onClickCardOld() {
        UserListActivity.startForResult(activity, "cards", CARD_REQUEST_CODE)
    }

    @Suppress("unused")
    private fun onClickCard() {
        CardsV2Fragment.openForResult(
                activity,
                CardsV2Fragment.Options(closeOnPick = true, titleResId = R.string.pick_card),
                CARD_REQUEST_CODE
        )
    }

    /**
     * Without a default car, the picker opens in the add flow. Otherwise it opens in the park flow
     * with the order's current car pre-checked, and the pick returns under CAR_REQUEST_CODE.
     */
    @Suppress("unused")
    private fun onClickCar() {
        context?.let {
            val appUser = SessionUtils.getAppUser()
            if (appUser?.defaultCar == null) {
                val intent = Intent(it, CarNumbersActivity::class.java)
                intent.putExtra("flow_type", CarNumbersActivity.ADD_CAR_FLOW)
                startActivityForResult(intent, CAR_REQUEST_CODE)
            } else {
                val intent = Intent(it, CarNumbersActivity::class.java)
                intent.putExtra("flow_type", CarNumbersActivity.PARK_FLOW)
                intent.putExtra("checked_car_number", PlaceOrder.getCurrentOrder().carNumber)
                startActivityForResult(intent, CAR_REQUEST_CODE)
            }
        }
    }

    /**
     * Precedence is the existing parking's car, then the car stored on the order, then the user's
     * default car; the result is null if none is set.
     */
    protected open fun getCurrentCarNumber(): String? {
        val order = PlaceOrder.getCurrentOrder()
        val carNumber = when {
            order.parking != null -> order.parking!!.carNumber
            order.carNumber != null -> order.carNumber
            else -> SessionUtils.getAppUser()?.defaultCarNumber
        }
        return carNumber
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        handleResult(requestCode, resultCode, data)
    }

    override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onUserListActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onUserListActivityResult requestCode=$requestCode, resultCode=$resultCode")
        handleResult(requestCode, resultCode, data)
    }

    /**
     * A car result is applied whenever the car_number_result_key extra is present, regardless of
     * resultCode, while a card result needs RESULT_OK.
     */
    protected open fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAR_REQUEST_CODE -> {
                Log.d(TAG, "handleResult CAR_REQUEST_CODE data: ${data?.extras.toString()}")
                data?.getStringExtra("car_number_result_key")?.let {
                    Log.d(TAG, "handleResult CAR_REQUEST_CODE carNumber: $it")
                    onCarNumberResult(it)
                }
            }
            CARD_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Example: KEY_CHOOSE_ANOTHER true gives false (another card). A missing extra
                    // defaults to false and gives true, and null data also gives true.
                    chooseDefaultCard = data?.getBooleanExtra("KEY_CHOOSE_ANOTHER", false)
                        ?.not() ?: true
                    refreshItems()
                }
            }
        }
    }

    /**
     * Writes into the shared current order, so the next getCurrentCarNumber returns it unless a
     * parking is attached.
     */
    protected open fun onCarNumberResult(carNumber: String) {
        PlaceOrder.getCurrentOrder().carNumber = carNumber
        refreshItems()
    }

    private fun onCta() {
        // The returned flag sets the loading state after onCTAPressed returns, so if onDone has
        // already run by then, a returned true leaves the buttons disabled.
        setLoading(onCTAPressed { setLoading(false) })
    }

    /**
     * Only the plain and Google buttons are disabled; the spinner shows while loading.
     */
    private fun setLoading(isLoading: Boolean) {
        binding?.payButton?.isEnabled = !isLoading
        binding?.googlePayButton?.isEnabled = !isLoading
        binding?.payLoading?.isVisible = isLoading
    }

    /**
     * Separate from the button spinner, for subclasses that need to cover the whole screen.
     */
    protected fun setOverlayLoading(isLoading: Boolean) {
        binding?.loadingOverlay?.isVisible = isLoading
    }

    /**
     * Return true while work continues and call onDone when finished; the default finishes at once
     * and returns false.
     */
    protected open fun onCTAPressed(onDone: () -> Unit): Boolean {
        onDone()
        return false
    }

    protected open fun onItemChecked(itemId: String, checked: Boolean) {
    }

    protected open fun onItemInfo(itemId: String) {
    }

    protected open fun onItemSegmentSelected(itemId: String, segment: String) {}
    protected open fun onItemQuantityChanged(itemId: String, quantity: Int) {}
    protected open fun onItemTextChanged(itemId: String, text: String?) {}

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity in the task; when
     * detached from an activity, nothing happens.
     */
    fun goToHome() {
        val activity = activity ?: return
        val intent = Intent(activity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
