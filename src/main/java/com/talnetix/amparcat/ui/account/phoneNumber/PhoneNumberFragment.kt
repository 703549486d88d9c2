/*
 * Shows the signed-in user's phone number as a list of at most one row inside UserListActivity. It
 * offers an add/edit button that pushes PhoneNumberEditFragment, and a left swipe that asks
 * whether to delete the number. The companion launchers pass two boolean flags to
 * UserListActivity, withIntent turns intent extras into fragment arguments, and onViewCreated
 * copies those arguments into fields before filling the list and maybe showing a prompt. Row
 * content comes from SessionUtils.getAppUser() on each updateUI call. A delete goes through
 * SessionUtils.removePhoneNumber and finishes the activity on success; on failure or dismissal the
 * adapter is refreshed so the swiped row comes back.
 */
package com.talnetix.amparcat.ui.account.phoneNumber

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentListBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils

/**
 * Uses the shared list layout (FragmentListBinding), so the add button and empty-view ids keep
 * their generic names.
 */
class PhoneNumberFragment :
        BaseBindingFragment<FragmentListBinding>(
                titleResId = R.string.title_phone_number
        ) {

    /**
     * Created with the fragment and filled only by updateUI, with zero or one number.
     */
    val adapter = PhoneNumberAdapter()

    /**
     * Set from arguments in onViewCreated; stays false when no arguments were supplied.
     */
    private var showOnBoardingMessage:Boolean = false
    private var showRequiredMessage:Boolean = false
    
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentListBinding = FragmentListBinding.inflate(inflater, container, false)

    
    companion object {

        // These keys are shared by the launcher maps, the Intent extras read in withIntent and the
        // fragment arguments, so all of them must use the same constants.
        const val SHOW_ON_BOARDING_PHONE_NUMBER_MESSAGE = "SHOW_ON_BOARDING_PHONE_NUMBER_MESSAGE"
        const val SHOW_REQUIRED_PHONE_NUMBER_MESSAGE = "SHOW_ON_REQUIRED_PHONE_NUMBER_MESSAGE"

        // Private, so callers build the fragment through withIntent; both flags are stored in
        // arguments so onViewCreated can read them back.
        private fun createWith(
                showOnBoardingMessage: Boolean = false,
                showRequiredMessage: Boolean = false
        ): PhoneNumberFragment {

            val args = Bundle()
            val fragment = PhoneNumberFragment()
            
            args.putBoolean(SHOW_ON_BOARDING_PHONE_NUMBER_MESSAGE, showOnBoardingMessage)
            args.putBoolean(SHOW_REQUIRED_PHONE_NUMBER_MESSAGE, showRequiredMessage)

            fragment.arguments = args

            return fragment
        }

        // Does nothing when activity is null; otherwise hands UserListActivity the "phoneNumber"
        // key and a map holding both flags under the keys withIntent reads.
        fun openActivity(
                activity: Activity?,
                showOnBoardingMessage: Boolean = false,
                showRequiredMessage: Boolean = false
        ) {

            activity?.let {
                UserListActivity.start(
                        it,
                        "phoneNumber",
                        object : HashMap<String, Any>() {
                            init {
                                put(SHOW_ON_BOARDING_PHONE_NUMBER_MESSAGE, showOnBoardingMessage)
                                put(SHOW_REQUIRED_PHONE_NUMBER_MESSAGE, showRequiredMessage)
                            }
                        })
            }
        }

        // Same as openActivity but goes through startForResult with requestCode, so the launching
        // activity is told when this one finishes, for example after a successful delete calls
        // finish().
        fun openActivityForResult(
                requestCode: Int,
                activity: Activity?,
                showOnBoardingMessage: Boolean = false,
                showRequiredMessage: Boolean = false
        ) {

            activity?.let {
                UserListActivity.startForResult(
                        it,
                        "phoneNumber",
                        object : HashMap<String, Any>() {
                            init {
                                put(SHOW_ON_BOARDING_PHONE_NUMBER_MESSAGE, showOnBoardingMessage)
                                put(SHOW_REQUIRED_PHONE_NUMBER_MESSAGE, showRequiredMessage)
                            }
                        },
                        requestCode)
            }
        }

        // Missing extras count as false; an intent carrying only the onboarding flag as true gives
        // arguments (true, false).
        fun withIntent(intent: Intent): PhoneNumberFragment {

            val showOnBoardingMessage = intent.getBooleanExtra(SHOW_ON_BOARDING_PHONE_NUMBER_MESSAGE, false)
            val showRequiredMessage = intent.getBooleanExtra(SHOW_REQUIRED_PHONE_NUMBER_MESSAGE, false)

            Log.d(
                    "PhoneNumberFragment",
                    "withIntent showOnBoarding=$showOnBoardingMessage, showRequired=$showRequiredMessage")

            return createWith(showOnBoardingMessage, showRequiredMessage)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // This screen adds no items to the options menu.
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getBoolean already returns false for an absent key; the elvis operator covers the case
        // where arguments itself is null.
        this.showOnBoardingMessage = arguments?.getBoolean(SHOW_ON_BOARDING_PHONE_NUMBER_MESSAGE) ?: false
        this.showRequiredMessage = arguments?.getBoolean(SHOW_REQUIRED_PHONE_NUMBER_MESSAGE) ?: false

        // setUpContent attaches the adapter and swipe helper first; updateUI then fills the
        // adapter and chooses the button label.
        setUpContent()
        updateUI()

        // Sends a screen-tracking event each time the view is created, including after recreation.
        AnalyticsUtils.screenTrackingAnalytics("Numar telefon")

        // The prompt appears when either flag is set, and onboarding wins on both the message and
        // the negative label: with both flags true the user sees the onboarding text and a skip
        // button.
        if( showOnBoardingMessage || this.showRequiredMessage ) {

            val builder = AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert)

            builder.setMessage(
                            if ( showOnBoardingMessage ) {
                                R.string.onboarding_phone_number_message
                            } else {
                                R.string.parking_required_phone_number_message
                            }
                    )
                    .setPositiveButton(R.string.yes) { dialog, which ->

                        val activity = this.activity

                        // The edit screen is pushed only when the host is UserListActivity; under
                        // any other host the dialog just closes.
                        if( activity is UserListActivity) {
                            (this.activity as UserListActivity).addFragment(PhoneNumberEditFragment())
                        }
                    }
                    .setNegativeButton(if ( showOnBoardingMessage ) R.string.skip else R.string.cancel) { dialog, which ->
                        (this.activity)?.finish()
                    }
                    .show()

        }

    }

    /**
     * Sets the static parts of the list screen: header text, empty-view text with no icons, layout
     * manager, swipe helper, adapter and the add/edit button.
     */
    private fun setUpContent() {
        binding?.flTvMessage?.setText(R.string.title_phone_number)

        binding?.flTvEmptyView?.setText(R.string.no_phone_number_message)
        binding?.flTvEmptyView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        binding?.flList?.setEmptyView(binding?.flTvEmptyView)
        binding?.flList?.layoutManager = LinearLayoutManager(activity)
        // The swipe callback is built once per view and attached before the adapter is set.
        val swipeHandler = initSwipeFunctionality()
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding?.flList)
        binding?.flList?.adapter = adapter

        binding?.flBtnAddCard?.visibility = View.VISIBLE
        // The button stays visible in both states and always opens PhoneNumberEditFragment;
        // updateUI only changes its label.
        binding?.flBtnAddCard?.setOnClickListener {

            val activity = this.activity

            if( activity is UserListActivity) {
                (this.activity as UserListActivity).addFragment(PhoneNumberEditFragment())
            }
        }
    }

    /**
     * Rebuilds the one-item list from the session user. A null user, a null number or a
     * whitespace-only number such as "  " gives an empty list, which switches the button to the
     * add label.
     */
    private fun updateUI() {
        val phoneNumbers = ArrayList<String>()
        SessionUtils.getAppUser()?.let { user ->
            val phoneNumber = user.phoneNumber
            if (phoneNumber != null && phoneNumber.trim().isNotEmpty()) {
                phoneNumbers.add(phoneNumber)
            }
        }

        Log.d("PhoneNumberFragment", "updateUI user=${SessionUtils.getAppUser()}")
        adapter.setPhoneNumbers(phoneNumbers)
        // With no number the label reads add; otherwise it reads edit.
        when (phoneNumbers.size) {
            0 -> binding?.flBtnAddCard?.setText(R.string.add_phone_number)
            else -> {
                binding?.flBtnAddCard?.setText(R.string.edit_phone_number)
            }
        }
    }

    /**
     * Gives no drag directions (0) and allows only left swipes; the red delete background is drawn
     * by hand while a row moves.
     */
    private fun initSwipeFunctionality(): ItemTouchHelper.SimpleCallback {

        return object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            /**
             * Drawing resources are created lazily on the first onChildDraw, because they need the
             * host activity and its resources.
             */
            var initiated = false
            var deleteIcon: Drawable? = null
            var background: Drawable? = null
            var textPaint = Paint()
            var textSize = 0f
            var deleteIconMargin = 0
            var deleteText: String? = null

            override fun getSwipeDirs(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
            ): Int {
                return super.getSwipeDirs(recyclerView, viewHolder)
            }

            override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning false turns down every drag move.
                return false
            }

            /**
             * The row is not removed here; it stays swiped out until createAndShowDeleteDialog
             * either finishes the activity or refreshes the adapter.
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                createAndShowDeleteDialog()
            }

            private fun init() {

                // Assumes the fragment is still attached when the first swipe draws.
                val context = activity!!
                background = ColorDrawable(ContextCompat.getColor(context, R.color.tractor_red))
                deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
                // Paint.textSize is in pixels, so 30 is not scaled for screen density.
                textSize = 30f
                deleteIconMargin = resources.getDimension(R.dimen.ic_clear_margin).toInt()
                deleteText = getString(R.string.delete)
                textPaint.color = Color.WHITE;
                textPaint.textSize = textSize
                textPaint.textAlign = Paint.Align.CENTER;
                textPaint.typeface = ResourcesCompat.getFont(context, R.font.sf_compact_text_bold)

                initiated = true
            }

            override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
            ) {
                val itemView = viewHolder.itemView

                // -1 means the holder has no adapter position, for example while it is being
                // removed, so nothing is drawn.
                if (viewHolder.adapterPosition == -1) {
                    return
                }

                if (!initiated) {
                    init()
                }

                // The background covers the strip the row has left: with right = 1080 and dX =
                // -200 it spans from 880 to 1080.
                background!!.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                background!!.draw(c)
                // Icon and label are drawn only while the row moves left.
                if (dX < 0) {
                    val deleteItemHeight = (itemView.bottom - itemView.top)
                    // The icon top sits a quarter of the spare height below the row top, which
                    // leaves room for the label underneath. A 200 px row with a 48 px icon gives
                    // top + 38. The icon's right edge sits deleteIconMargin in from the row's
                    // right edge.
                    val deleteIconTop = itemView.top + (deleteItemHeight - deleteIcon!!.intrinsicWidth) / 4
                    val deleteIconBottom = deleteIconTop + deleteIcon!!.intrinsicWidth
                    val deleteIconLeft = itemView.right - deleteIconMargin - deleteIcon!!.intrinsicWidth
                    val deleteIconRight = itemView.right - deleteIconMargin

                    deleteIcon!!.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
                    // The icon is drawn straight from its bitmap, so R.drawable.ic_delete must
                    // load as a BitmapDrawable or this cast throws ClassCastException.
                    c.drawBitmap(
                            (deleteIcon as BitmapDrawable).bitmap,
                            deleteIconLeft.toFloat(),
                            deleteIconTop.toFloat(),
                            textPaint
                    )
                    val text = deleteText!!.toUpperCase()
                    // Label is centered under the icon, halfway between the icon and the item's bottom edge
                    c.drawText(
                            text,
                            deleteIconLeft + (deleteIconRight - deleteIconLeft) / 2f,
                            deleteIconBottom + (itemView.bottom - deleteIconBottom) / 2f,
                            textPaint
                    )
                }
                // The base class moves the row itself, drawn after the background so the row
                // slides over the red strip.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }

    }

    /**
     * Every outcome that keeps the screen open (negative, cancel or a failed request) calls
     * notifyDataSetChanged so the swiped row is rebound into place. Only a successful delete
     * finishes the activity, without refreshing the list first.
     */
    private fun createAndShowDeleteDialog() {
        MaterialDialog.Builder(requireActivity())
                .title(R.string.delete_phone_number)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .autoDismiss(true)
                .onNegative { dialog, which ->
                    adapter.notifyDataSetChanged()
                }
                .onPositive { dialog, which ->
                    SessionUtils.removePhoneNumber(object : ApiCallback<BaseResponse<AppUserData>>() {
                        // Finishing ends the screen, and openActivityForResult callers are
                        // notified through their request code.
                        override fun success(data: BaseResponse<AppUserData>) {
                            (activity)?.finish()
                        }

                        override fun failure(error: String?) {
                            // The base failure handling runs before the swiped row is restored.
                            super.failure(error)
                            adapter.notifyDataSetChanged()
                        }

                    })
                }
                .cancelListener {
                    adapter.notifyDataSetChanged()
                }
                .build()
                .show()
    }
}
