/*
 * Shows a screen for a user without enough credits, letting them either add credits or take a way
 * around the shortfall that depends on why they got here. The caller picks the case through the
 * integer DISPLAY_TYPE extra, usually via the companion start method. onCreate sets the message
 * and the second button's label from that case, and the button's click handler switches on the
 * same value to apply the matching change, then closes the screen. For a credits transfer there is
 * no alternative, so that button and its "or" label are hidden and only adding credits remains.
 */
package com.talnetix.amparcat.ui.credits

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ActivityInsufficientCreditsBinding
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.ToolbarBindingActivity
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions
import com.talnetix.amparcat.utils.order.PlaceOrder

class InsufficientCreditsActivity : ToolbarBindingActivity<ActivityInsufficientCreditsBinding>() {
    /**
     * Stays TYPE_NORMAL when the intent has no extras; a value matching no constant leaves the
     * layout's own texts and makes the option button do nothing.
     */
    var displayType = 0

    override fun getToolbar(): Toolbar? = binding?.toolbar?.toolbar

    override fun inflate(inflater: LayoutInflater): ActivityInsufficientCreditsBinding {
        return ActivityInsufficientCreditsBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // getInt falls back to TYPE_NORMAL when the key is absent.
                displayType = extras.getInt(DISPLAY_TYPE, TYPE_NORMAL)
            }
        }
        setUpActionBar()
        when (displayType) {
            TYPE_NORMAL -> {
                binding?.message?.setText(R.string.insufficient_credits_message)
                binding?.optionButton?.setText(R.string.pay_with_ron)
            }
            TYPE_AUTO_EXTEND -> {
                binding?.message?.setText(R.string.insufficient_credits_message_auto_extend)
                binding?.optionButton?.setText(R.string.disable_auto_extend)
            }
            TYPE_AUTO_PARK -> {
                binding?.message?.setText(R.string.insufficient_credits_message_auto_park)
                binding?.optionButton?.setText(R.string.disable_auto_park)
            }
            TYPE_TRANSFER_CREDITS -> {
                binding?.message?.setText(R.string.insufficient_credits_message)
                binding?.optionButton?.text = ""
                binding?.orLabel?.visibility = View.GONE
                binding?.optionButton?.visibility = View.GONE
            }
        }

        // displayType is read again at click time; TYPE_TRANSFER_CREDITS has no branch because its
        // button is hidden above.
        binding?.optionButton?.setOnClickListener {
            when (displayType) {
                TYPE_NORMAL -> {
                    // The payment mode is saved before updatePaymentOption is called on the
                    // current order, then the screen closes so the user returns to the order.
                    SessionUtils.saveParkingPaymentMode("card")
                    PlaceOrder.getCurrentOrder().updatePaymentOption()
                    finish()
                }
                TYPE_AUTO_EXTEND -> {
                    // Only this order stops auto-extending; the user's saved settings are not
                    // touched here, unlike the auto-park case below.
                    PlaceOrder.getCurrentOrder().autoExtend = false
                    finish()
                }
                TYPE_AUTO_PARK -> {
                    SessionUtils.setAppUserAutoParking(false)
                    finish()
                }
            }
        }

        // Finishing right after starting the recharge flow removes this screen from the back
        // stack, so leaving the flow goes back to the screen that opened this one.
        binding?.addCreditsButton?.setOnClickListener {
            RechargeCreditsFlow.open(this, RechargeCreditsOptions.buildForPersonal())
            finish()
        }
    }

    private fun setUpActionBar() {
        setTitle(R.string.insufficient_credits)
        showBackButton(true)
    }

    companion object {
        const val DISPLAY_TYPE = "displayType"
        /**
         * For example, start(activity, TYPE_AUTO_PARK) shows the auto-park message, and the option
         * button then turns auto parking off for the session user.
         */
        const val TYPE_NORMAL: Int = 0x0
        const val TYPE_AUTO_EXTEND: Int = 0x1
        const val TYPE_AUTO_PARK: Int = 0x2
        const val TYPE_TRANSFER_CREDITS: Int = 0x3
        /**
         * Omitting displayType opens the normal case, whose alternative is paying by card.
         */
        fun start(activity: Activity, displayType: Int = TYPE_NORMAL) {
            val intent = Intent(activity, InsufficientCreditsActivity::class.java)
            intent.putExtra(DISPLAY_TYPE, displayType)
            activity.startActivity(intent)
        }
    }
}
