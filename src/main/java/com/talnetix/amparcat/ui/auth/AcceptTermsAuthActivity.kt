/*
 * Gates entry into the app behind consent: the screen shows checkboxes for terms, privacy, age
 * and, when the ShowGDPR feature flag is on, GDPR reading, and enables the agree button only once
 * every required box is checked. Consent is kept as two booleans in a private SharedPreferences
 * file, which the companion's shouldOpen reads to decide whether the screen is needed. Every
 * checkbox change and every Unleash update event funnels into updateUI, which recomputes the
 * button state. A Compose panel lists GDPR policy items from StartGDPRViewModel and is toggled by
 * a link inside the GDPR checkbox text. Pressing agree stores the model's changes, sets both
 * flags, opens the next screen and finishes.
 */
package com.talnetix.amparcat.ui.auth

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ActivityTermsAuthBinding
import com.talnetix.amparcat.ui.account.gdpr.GDPRPolicyItem
import com.talnetix.amparcat.ui.account.gdpr.viewModel.DataPolicyInfoListItem
import com.talnetix.amparcat.ui.account.gdpr.viewModel.StartGDPRViewModel
import com.talnetix.amparcat.ui.base.BaseBindingActivity
import com.talnetix.amparcat.ui.compose.AppCheckboxColors
import com.talnetix.amparcat.ui.start.SplashScreenActivity
import com.talnetix.amparcat.ui.widgets.AppFormCheckbox
import com.talnetix.amparcat.utils.AsyncUtils
import com.talnetix.amparcat.utils.ClickSpan
import com.talnetix.amparcat.utils.DynamicLinksHandler
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.unleash.UnleashHandler

class AcceptTermsAuthActivity : BaseBindingActivity<ActivityTermsAuthBinding>(), AppFormCheckbox.Listener {

    /**
     * Flipped by the "agreement" link span and read by updateGDPRView to show or hide the compose
     * panel; starts hidden.
     */
    private var gdprViewVisible = false
    /**
     * Shared by the compose panel, which edits policy choices through it, and the agree button,
     * which persists them with storeChanges.
     */
    val gdprViewModel = StartGDPRViewModel()

    override fun inflate(inflater: LayoutInflater): ActivityTermsAuthBinding {
        return ActivityTermsAuthBinding.inflate(inflater)
    }

    companion object {

        private fun getPref(context: Context): SharedPreferences =
            context.getSharedPreferences("AcceptTermsAuthActivity", Context.MODE_PRIVATE)

        /**
         * True when either flag is unset; for example, terms accepted but age unconfirmed gives
         * !true || !false = true. With no stored keys both reads default to false, so the screen
         * opens.
         */
        fun shouldOpen(context: Context): Boolean {
            return !getAcceptedTerms(context) || !getAgeConfirmed(context)
        }

        private fun getAcceptedTerms(context: Context): Boolean = getPref(context).getBoolean("AcceptTermsAuth", false)

        /**
         * The flag is only ever written as true here; apply writes asynchronously, and only
         * DEVreset clears it.
         */
        private fun setAcceptedTerms(context: Context) {
            getPref(context).edit().putBoolean("AcceptTermsAuth", true).apply()
        }

        private fun getAgeConfirmed(context: Context): Boolean = getPref(context).getBoolean("AgeConfirmed", false)

        private fun setAgeConfirmed(context: Context) {
            getPref(context).edit().putBoolean("AgeConfirmed", true).apply()
        }

        /**
         * Clears both consent flags together, so shouldOpen returns true afterwards.
         */
        fun DEVreset(context: Context) {
            getPref(context).edit().clear().apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupMessage()
        setupTermsCheckbox()
        setupPrivacyCheckbox()
        setupAgeCheckbox()
        setupReadGDPRCheckbox()
        setupGDPRView()
        updateGDPRView()

        // Terms and privacy are both restored from the single AcceptTermsAuth flag, because the
        // agree button writes that one flag for both. updateUI then sets the button state for the
        // restored values.
        binding?.termsCheckbox?.checked = getAcceptedTerms(this)
        binding?.privacyCheckbox?.checked = getAcceptedTerms(this)
        binding?.ageCheckbox?.checked = getAgeConfirmed(this)
        updateUI()

        // Reachable only while updateUI has enabled the button. GDPR choices are stored before the
        // flags are set, and the next screen is started before this one finishes.
        binding?.agreeButton?.setOnClickListener {
            gdprViewModel.storeChanges()
            setAcceptedTerms(this)
            setAgeConfirmed(this)
            startActivity(SplashScreenActivity.getNextScreenIntent(this))
            finish()
        }

        DynamicLinksHandler.checkForPromo(this, DynamicLinksHandler.Screen.AuthTerms)

        binding?.devPanel?.onCreate(this)
        // Rechecks the GDPR checkbox visibility once more through AsyncUtils.waitFor with 500L,
        // for a ShowGDPR value that was not yet available during setup.
        AsyncUtils.waitFor(500L) {
            updateReadGDPRCheckbox()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.devPanel?.onDestroy()
    }

    /**
     * Otto subscriber for Unleash updates. ShowGDPR affects the GDPR checkbox, the compose panel
     * and the button state, so all three are refreshed.
     */
    @Subscribe
    fun onUnleashUpdate(event: UnleashHandler.UpdateEvent) {
        Log.d("GDPR", "onUnleashUpdate")
        updateReadGDPRCheckbox()
        updateGDPRView()
        updateUI()
    }

    private fun setupMessage() {
        binding?.message?.setText(R.string.auth_disclaimer)
    }

    private fun setupTermsCheckbox() {
        binding?.termsCheckbox?.let { checkBox ->
            val youCannotText = getString(R.string.auth_accept_terms_conditions_part_2)
            // The label is the "i have read" text, a space, then the terms phrase. The link span
            // covers only that phrase and has an empty id, because the click callback does nothing
            // for it.
            val allText = String.format("%s %s", getString(R.string.i_have_read), youCannotText)
            checkBox.setLinkText(
                this,
                allText,
                listOf(
                    ClickSpan.LinkData.with(
                        "",
                        youCannotText,
                        "https://api.v2.portal.example/termeni-si-conditii"
                    )
                )
            )
            checkBox.setOnCheckedChangeListener(this)
            checkBox.clearBackground()
        }
    }

    private fun setupPrivacyCheckbox() {
        binding?.privacyCheckbox?.let { checkBox ->
            val youCannotText = getString(R.string.auth_accept_terms_conditions_part_4)
            val allText = String.format("%s %s", getString(R.string.i_have_read), youCannotText)
            checkBox.setLinkText(
                this,
                allText,
                listOf(
                    ClickSpan.LinkData.with(
                        "",
                        youCannotText,
                        "https://api.v2.portal.example/politica-de-confidentialitate"
                    )
                )
            )
            checkBox.setOnCheckedChangeListener(this)
            checkBox.clearBackground()
        }
    }

    private fun setupAgeCheckbox() {
        binding?.ageCheckbox?.setOnCheckedChangeListener(this)
    }

    private fun setupReadGDPRCheckbox() {
        binding?.readGDPRCheckbox?.let { checkBox ->
            val term1 = getString(R.string.gdpr_information)
            val term2 = getString(R.string.data_processing_agreement)
            // The label reads "<i have read> <term1> - <term2>". term1 opens a URL, while term2
            // has no URL and the id "agreement", so a tap on it reaches the callback below
            // instead.
            val allText = String.format("%s %s - %s", getString(R.string.i_have_read), term1, term2)
            checkBox.setLinkText(
                this,
                allText,
                listOf(
                    ClickSpan.LinkData.with(
                        "",
                        term1,
                        "https://api.v2.portal.example/politica-gdpr"
                    ),
                    ClickSpan.LinkData.with(
                        "agreement",
                        term2
                    )
                )
            ) { id ->
                when (id) {
                    "agreement" -> {
                        // Each tap flips the panel, so hidden becomes shown and a second tap hides
                        // it again.
                        gdprViewVisible = !gdprViewVisible
                        updateGDPRView()
                    }
                }
            }
            checkBox.setOnCheckedChangeListener(this)
            checkBox.clearBackground()
            updateReadGDPRCheckbox()
        }
    }

    private fun setupGDPRView() {
        binding?.composeView?.let { composeView ->
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                MaterialTheme {
                    // Policy links tapped inside the panel are opened through UrlUtils with this
                    // activity as context.
                    GDPRAgreementView(gdprViewModel) { url ->
                        UrlUtils.openUrlIn(this, url)
                    }
                }
            }
        }
    }

    private fun updateReadGDPRCheckbox() {
        // GONE rather than INVISIBLE takes the checkbox out of the layout when the flag is off.
        binding?.readGDPRCheckbox?.visibility = if (UnleashHandler.getFeature(UnleashHandler.Feature.ShowGDPR)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateGDPRView() {
        binding?.composeView?.visibility = if (gdprViewVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCheckedChange(checkbox: AppFormCheckbox, checked: Boolean) {
        updateUI()
    }

    private fun updateUI() {
        val showGDPR = UnleashHandler.getFeature(UnleashHandler.Feature.ShowGDPR)
        // Covers the flag turning on while the checkbox is still hidden, so the user can see the
        // box the check below now requires.
        if (showGDPR && binding?.readGDPRCheckbox?.visibility == View.GONE) {
            updateReadGDPRCheckbox()
        }

        // When ShowGDPR is off the GDPR box is ignored; with terms, privacy and age checked, isOk
        // is true. When it is on, the GDPR box must also be checked. A null binding compares as
        // not true, giving false.
        val isOk = binding?.termsCheckbox?.checked == true
                && binding?.privacyCheckbox?.checked == true
                && binding?.ageCheckbox?.checked == true
                && (!showGDPR || binding?.readGDPRCheckbox?.checked == true)

        binding?.agreeButton?.isEnabled = isOk
        // A disabled button is dimmed to 0.6 alpha; an enabled one is fully opaque.
        binding?.agreeButton?.alpha = if (isOk) 1.0f else 0.6f
    }
}

@Composable
private fun GDPRAgreementView(
    model:StartGDPRViewModel,
    onPressUrl:(String)->Unit
){
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        // A centred white spinner replaces the list while the model is loading.
        if(!model.loading){
            model.items.forEach {
                when(it){
                    is DataPolicyInfoListItem.InfoMessage -> {}
                    is DataPolicyInfoListItem.PolicyItem -> {
                        GDPRPolicyItem(
                            modifier = Modifier.padding(start = 10.dp),
                            item = it.item,
                            textColor = colorResource(id = R.color.dark_blue_text),
                            checkboxColors = AppCheckboxColors.invertedColors(),
                            onCheckedChange = {value-> model.onCheckChange(it.item,value)},
                            onPressUrl = onPressUrl
                        )
                    }
                }}
        }else{
            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center){
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}
