/*
 * Shows a full-screen, paged intro dialog built from a list of PagoIntroModel pages. newInstance
 * keeps the listeners on the instance and puts the flags and the page list in the arguments
 * Bundle. setUp reads them back, attaches a ViewPager adapter and, on every page change, sets the
 * continue button to either advance a page or complete the flow. Completing runs the last page's
 * confirm listener and then completeListener, and may dismiss after a short delay. onDetach
 * reports the close and, unless completion cleared shouldTriggerBackListener, also reports back.
 * The UIBehaviour members all forward to one UIBehaviourDelegation.
 */
package app.pago.ui.containers

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.pago.ui.R
import app.pago.ui.addPageChangeListener
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.components.PagoInputView
import app.pago.ui.databinding.FragmentIntroDialogBinding
import app.pago.ui.model.PagoIntroModel

import com.google.android.material.appbar.MaterialToolbar

class PagoIntroParentDialog : BaseFullScreenDialogFragment(false), UIBehaviour {

    companion object {
        private const val KEY_SHOULD_DISMISS_ON_COMPLETE = "KEY_SHOULD_DISMISS_ON_COMPLETE"
        private const val KEY_SHOULD_BLOCK_BACK = "KEY_SHOULD_BLOCK_BACK"
        /**
         * The model list is read from the arguments in setUp, which throws if this key is absent.
         */
        private const val INTRO_MODEL_LIST = "INTRO_MODEL_LIST"
        /**
         * setUp only checks whether this key is present and never reads its value; newInstance
         * never puts it.
         */
        private const val INTRO_TAB_MODEL_LIST = "INTRO_TAB_MODEL_LIST"

        /**
         * Null listeners are skipped, so the fields stay null. For example, a two-page list with
         * the defaults advances on the first tap, and on the second it runs the listeners and
         * dismisses 300 ms later.
         */
        fun newInstance(
            introModelList: ArrayList<PagoIntroModel>,
            completeListener: (() -> Unit)? = null,
            otherListener: (() -> Unit)? = null,
            closeListener: (() -> Unit)? = null,
            backListener: (() -> Unit)? = null,
            shouldDismissOnCompletion: Boolean = true,
            shouldBlockBackAction: Boolean = false
        ): PagoIntroParentDialog {
            return PagoIntroParentDialog().apply {
                completeListener?.let { this.completeListener = it }
                otherListener?.let { this.otherListener = it }
                closeListener?.let { this.closeListener = it }
                backListener?.let { this.backListener = it }

                arguments = Bundle().apply {
                    putBoolean(KEY_SHOULD_BLOCK_BACK, shouldBlockBackAction)
                    putBoolean(KEY_SHOULD_DISMISS_ON_COMPLETE, shouldDismissOnCompletion)
                    putParcelableArrayList(INTRO_MODEL_LIST, introModelList)
                }
            }
        }
    }

    var completeListener: (() -> Unit)? = null
    var otherListener: (() -> Unit)? = null
    var closeListener: (() -> Unit)? = null
    /**
     * Cannot be passed to newInstance, so it must be assigned on the instance. It runs before
     * dismissal when the close button is tapped.
     */
    var xBtnListener: (() -> Unit)? = null
    var backListener: (() -> Unit)? = null
    /**
     * The complete path sets this to false so that onDetach skips backListener. Every other way of
     * dismissing leaves it true.
     */
    var shouldTriggerBackListener = true

    /**
     * Set to the final page in setUp. Its confirmListener and otherListener run no matter which
     * page is showing.
     */
    private var lastItem: PagoIntroModel? = null

    /**
     * Assigned in onCreateView. setUp and both click listeners read it, so they must not run
     * before the view exists.
     */
    private lateinit var binding: FragmentIntroDialogBinding
    private val uiBehaviourDelegation = UIBehaviourDelegation()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIntroDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    private val changePageOnClickListener = View.OnClickListener {
        // Moves forward one page. The page-change listener swaps this out on the last page, so a
        // tap there completes the flow instead.
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }

    private val closeDialogOnClickListener = View.OnClickListener {
        shouldTriggerBackListener = false
        // If neither completeListener nor the last page's confirmListener exists, the dialog
        // dismisses at once, even when shouldDismissOnCompletion is false.
        if (completeListener != null || lastItem?.confirmListener != null) {
            lastItem?.confirmListener?.invoke()
            completeListener?.invoke()
            if (arguments?.getBoolean(KEY_SHOULD_DISMISS_ON_COMPLETE) == true) {
                // Dismissal waits 300 ms on the main looper after the listeners run.
                // dismissAllowingStateLoss keeps it from throwing if the state has already been
                // saved.
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissAllowingStateLoss()
                }, 300)
            }
        } else {
            dismissAllowingStateLoss()
        }
    }


    override fun setUp() {
        val shouldCreateWithTabs = arguments?.containsKey(INTRO_TAB_MODEL_LIST) == true
        // A missing list throws here. An empty list throws later, at last().
        val introModelList = arguments?.getParcelableArrayList<PagoIntroModel>(INTRO_MODEL_LIST)
            ?: throw RuntimeException("IntroList can not be null")
        // Pages are built through childFragmentManager, so they live as nested fragments of this
        // dialog.
        val adapter = IntroDialogPageAdapter(childFragmentManager, introModelList)

        with(binding) {

            setSecondaryBackground(parentView)
            setXBtnColor(closeBtn)
            if (!shouldCreateWithTabs) {
                tabLayout.visibility = View.GONE
            }
            lastItem = introModelList.last()

            // The button type changes only when page 0 has its own button text. Otherwise the
            // default string is shown and the type stays as it is.
            if (introModelList[0].btnText.isNullOrBlank()) {
                continueBtn.text = getString(R.string.pago_principal_btn_text_ui)
            } else {
                continueBtn.text = introModelList[0].btnText
                continueBtn.changeType(introModelList[0].btnType)
            }

            introModelList[0].otherText?.let { otherBtnText ->
                secondaryBtn.visibility = View.VISIBLE
                secondaryBtn.text = otherBtnText
            }

            // Hides the close button and turns off cancel. onDetach can still run backListener
            // when this dialog is dismissed.
            if (arguments?.getBoolean(KEY_SHOULD_BLOCK_BACK) == true) {
                closeBtn.visibility = View.GONE
                isCancelable = false
            }

            binding.continueBtn.setOnClickListener(
                if (introModelList.size == 1 || shouldCreateWithTabs) {
                    closeDialogOnClickListener
                } else {
                    changePageOnClickListener
                }
            )

            introModelList[0].otherText?.let { otherText ->
                secondaryBtn.visibility = View.VISIBLE
                secondaryBtn.text = otherText
            }

            viewPager.adapter = adapter
            // Each new page index chooses the continue action. For example, with 3 pages, index 2
            // gives 2 + 1 >= 3, so the button completes. In tab mode, moving to an earlier page
            // brings back page advancing.
            viewPager.addPageChangeListener {
                continueBtn.setOnClickListener(
                    if (it + 1 >= introModelList.size) {
                        closeDialogOnClickListener
                    } else {
                        changePageOnClickListener
                    }

                )
                // A null btnText leaves the previous page's text in place, and btnType is never
                // reapplied here.
                introModelList[it].btnText?.let { newText ->
                    continueBtn.text = newText
                }
                // Unlike the setup for page 0, a page without otherText hides the secondary
                // button.
                introModelList[it].otherText?.let { otherText ->
                    secondaryBtn.visibility = View.VISIBLE
                    secondaryBtn.text = otherText
                } ?: run {
                    secondaryBtn.visibility = View.GONE
                }
            }


            // Does not clear shouldTriggerBackListener, so backListener also runs from onDetach
            // after this.
            closeBtn.setOnClickListener {
                xBtnListener?.invoke()
                dismissAllowingStateLoss()
            }
            secondaryBtn.setOnClickListener {
                // Whether to dismiss depends on page 0's shouldDismissOtherBtn, whichever page is
                // showing. The listeners below still run after dismissal has been requested.
                if (otherListener == null || introModelList[0].shouldDismissOtherBtn) {
                    dismissAllowingStateLoss()
                }
                lastItem?.otherListener?.invoke()
                otherListener?.invoke()
            }
        }
    }

    override fun onDetach() {
        // Runs on every detach, whichever control closed the dialog.
        closeListener?.invoke()
        if (shouldTriggerBackListener) {
            backListener?.invoke()
        }
        super.onDetach()
    }

    /**
     *  UiBehaviour Extensions
     */

    override fun setArrowColor(view: ImageView?) {
        uiBehaviourDelegation.setArrowColor(view)
    }

    /**
     * The delegation's member extension only resolves inside with(uiBehaviourDelegation), and
     * this@makeRounded keeps the CheckBox as its receiver. The other extension overrides below use
     * the same pattern.
     */
    override fun CheckBox.makeRounded() {
        with(uiBehaviourDelegation) { this@makeRounded.makeRounded() }
    }

    override fun setButtonsBackground(view: View?) {
        uiBehaviourDelegation.setButtonsBackground(view)
    }

    override fun setDividerBackground(view: View?) {
        uiBehaviourDelegation.setDividerBackground(view)
    }

    override fun setGradientPrimaryBackground(view: View?) {
        uiBehaviourDelegation.setGradientPrimaryBackground(view)
    }

    override fun setHighlightedBackground(view: View?) {
        uiBehaviourDelegation.setHighlightedBackground(view)
    }

    override fun setPrimaryBackground(view: View?) {
        uiBehaviourDelegation.setPrimaryBackground(view)
    }

    override fun setTertiaryBackground(view: View?) {
        uiBehaviourDelegation.setTertiaryBackground(view)
    }

    override fun setQuaternaryTintBackground(view: View?) {
        uiBehaviourDelegation.setQuaternaryTintBackground(view)
    }

    override fun setTertiaryTintBackground(view: View?) {
        uiBehaviourDelegation.setTertiaryTintBackground(view)
    }

    override fun setTertiaryBackgroundWithCornerRadius(view: View?) {
        uiBehaviourDelegation.setTertiaryBackgroundWithCornerRadius(view)
    }

    override fun setSecondaryBackground(view: View?) {
        uiBehaviourDelegation.setSecondaryBackground(view)
    }

    override fun setWarningBackgroundWithCornerRadius(view: View?) {
        uiBehaviourDelegation.setWarningBackgroundWithCornerRadius(view)
    }

    override fun setSecondaryTintBackground(view: View?) {
        uiBehaviourDelegation.setSecondaryTintBackground(view)
    }

    override fun setXBtnColor(view: ImageView?) {
        uiBehaviourDelegation.setXBtnColor(view)
    }

    override fun setDividerItemDecoration(recyclerView: RecyclerView?) {
        uiBehaviourDelegation.setDividerItemDecoration(recyclerView)
    }

    @Deprecated("This function is deprecated, use MaterialToolbar.setXButton() instead")
    override fun Fragment.setUpXButton() {
        // Deprecated, but still forwarded so that callers of the interface keep their behaviour.
        with(uiBehaviourDelegation) { this@setUpXButton.setUpXButton() }
    }

    @Deprecated("This function is deprecated, use MaterialToolbar.setBackButton() instead")
    override fun AppCompatActivity.setBackButton() {
        with(uiBehaviourDelegation) { this@setBackButton.setBackButton() }
    }

    override fun MaterialToolbar.setBackButton() {
        with(uiBehaviourDelegation) { this@setBackButton.setBackButton() }
    }

    override fun setStatusBarColor(window: Window) {
        uiBehaviourDelegation.setStatusBarColor(window)
    }

    override fun createListBehaviour(list: List<PagoInputView>, scrollView: ScrollView, offset: Int) {
        uiBehaviourDelegation.createListBehaviour(list, scrollView, offset)
    }

    override fun RadioGroup.setRadioGroupDivider() {
        with(uiBehaviourDelegation) { this@setRadioGroupDivider.setRadioGroupDivider() }
    }

    override fun ViewGroup.setViewGroupTextStyle(textStyleKey: String) {
        with(uiBehaviourDelegation) { this@setViewGroupTextStyle.setViewGroupTextStyle(textStyleKey) }
    }

    override fun hideKeyboard(view: View?) {
        uiBehaviourDelegation.hideKeyboard(view)
    }

    override fun ActionBar.hideBackButton() {
        with(uiBehaviourDelegation) { this@hideBackButton.hideBackButton() }
    }

    override fun openKeyboard(view: View) {
        uiBehaviourDelegation.openKeyboard(view)
    }

    override fun scrollToField(view: View, shouldScroll: Boolean) {
        uiBehaviourDelegation.scrollToField(view, shouldScroll)
    }

    override fun MaterialToolbar.setXButton() {
        with(uiBehaviourDelegation) { this@setXButton.setXButton() }
    }

    override fun ActionBar.showBackButton() {
        // All overrides only forward to the shared delegation and add no logic of their own.
        with(uiBehaviourDelegation) { this@showBackButton.showBackButton() }
    }
}
