/*
 * Lets a user turn a windshield note template into a printable image with their phone number and a
 * credit count, or go on to email or order it. updateUI shows either the phone number or an
 * add-phone-number button. It enables print, email and order only when a phone number exists and
 * the credit count is above zero. updateUI runs after view creation, on every credit edit and on
 * each resume. Printing decodes the note's drawable and draws both values centred in the note's
 * rectangles. The result goes to AppPrintHelper at A5 landscape. Email and order push a new
 * fragment carrying the same note onto a UserListActivity.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.print.PrintAttributes
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.print.PrintHelper
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentWindshieldNoteBinding
import com.talnetix.amparcat.model.WindshieldNoteLocal
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.UIUtil
import org.parceler.Parcels

class WindshieldNoteFragment : BaseBindingFragment<FragmentWindshieldNoteBinding>(R.string.windshield_note) {

    companion object {

        /**
         * The bundle is used as given; onViewCreated only finds a note if the bundle holds a
         * Parceler-wrapped value under "note".
         */
        fun createWith(bundle: Bundle): WindshieldNoteFragment {

            val fragment = WindshieldNoteFragment()

            fragment.arguments = bundle

            return fragment
        }

        fun createWith(note: WindshieldNoteLocal): WindshieldNoteFragment {

            val fragment = WindshieldNoteFragment()

            fragment.arguments = buildBundle(note)

            return fragment
        }

        private fun buildBundle(note: WindshieldNoteLocal): Bundle {

            val bundle = Bundle()

            bundle.putParcelable("note", Parcels.wrap(note))

            return bundle
        }

        /**
         * The drawable is decoded at its own pixel size, so the note's font sizes and rectangles
         * are in that bitmap's pixels.
         */
        private fun generateImage(
            context: Context, note: WindshieldNoteLocal,
            phoneNumber: String,
            creditsNumber: Int,
        ): Bitmap? {

            val options = BitmapFactory.Options()
            options.inScaled = false // not to scale the image

            options.inMutable = true

            val originalBitmap: Bitmap = BitmapFactory.decodeResource(
                context.resources,
                note.imageResId,
                options
            )

            // Drawing goes onto this ARGB_8888 copy, a mutable bitmap that Canvas can draw into.
            val editedBitmap: Bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)

            Log.d("WindshieldNoteFragment", "generateImage image size w:${originalBitmap.width}, h:${originalBitmap.height}")

            val canvas = Canvas(editedBitmap)

            // Each value gets its own font size, colour and target rectangle from the note.
            drawText(context, canvas, note.phoneNumberFontSize, note.phoneNumberTextColorResId, note.phoneNumberRect, phoneNumber)
            drawText(context, canvas, note.creditsFontSize, note.creditsTextColorResId, note.creditsRect, creditsNumber.toString())

            return editedBitmap
        }

        /**
         * A colour resource id of 0 means no colour was given, and the text falls back to white.
         */
        private fun drawText(context: Context, canvas: Canvas, textSize: Float, textColorResId: Int, rect: RectF, text: String) {

            val font: Typeface? = ResourcesCompat.getFont(context, R.font.sf_compact_text_bold)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            paint.setTypeface(font)
            paint.setTextSize(textSize)
            paint.setColor(if (textColorResId != 0) ContextCompat.getColor(context, textColorResId) else Color.WHITE)

            // With CENTER alignment, the x passed to drawText is the horizontal middle of the
            // text.
            paint.setTextAlign(Paint.Align.CENTER)

            // Calculate the vertical center of the text
            val textHeight = paint.descent() - paint.ascent()
            // Example: ascent -30 and descent 10 give height 40 and offset 20 - 10 = 10, so the
            // baseline sits 10 below the centre and the glyphs span centre-20 to centre+20.
            val textOffset = (textHeight / 2) - paint.descent()

            // Calculate the centered position of the text within the rectangle
            val centerX = rect.centerX()
            val centerY = rect.centerY() + textOffset

            canvas.drawText(text, centerX, centerY, paint)
        }
    }

    /**
     * Stays null until onViewCreated unwraps it from the arguments.
     */
    private var note: WindshieldNoteLocal? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentWindshieldNoteBinding {
        return FragmentWindshieldNoteBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_windshield_note, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        note = Parcels.unwrap(arguments?.getParcelable("note"))

        binding?.addPhoneNumberButton?.setOnClickListener { PhoneNumberFragment.openActivity(activity) }

        // Sets the keyboard's action key on the credit input to Done.
        binding?.credits?.inputValue?.imeOptions = EditorInfo.IME_ACTION_DONE

        // Each credit edit re-checks whether the action buttons may be enabled.
        binding?.credits?.inputValue?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateUI()
            }
        })

        binding?.printButton?.setOnClickListener onClick@{

            // A missing user or phone number cancels printing; "+40" becomes "0", so
            // "+40712345678" prints as "0712345678".
            val phoneNumber: String = SessionUtils.getAppUser()?.phoneNumber?.replace("+40", "0") ?: return@onClick
            // An empty or missing credit value prints as 0.
            val valueInt: Int = binding?.credits?.valueInt ?: 0
            val note: WindshieldNoteLocal = this.note ?: return@onClick

            val context: Context = activity ?: return@onClick
            val helper = AppPrintHelper(context)
            helper.setScaleMode(PrintHelper.SCALE_MODE_FIT)
            // The page is A5 landscape, and the fit scale mode scales the bitmap to fit that page.
            helper.mMediaSize = PrintAttributes.MediaSize.ISO_A5.asLandscape()
            val image: Bitmap? = generateImage(context, note, phoneNumber, valueInt)

            // The print job starts only when an image was produced.
            if (image != null) {
                helper.printBitmap(getString(R.string.windshield_note), image)
            }
        }

        // The email form is added only when the host is a UserListActivity; otherwise the click
        // has no further effect.
        binding?.sendEmailButton?.setOnClickListener {

            UIUtil.hideKeyboard(activity)

            val note: WindshieldNoteLocal = this.note ?: return@setOnClickListener

            (activity as? UserListActivity)?.addFragment(
                WindshieldNoteEmailFragment.createWith(note)
            )
        }

        // Follows the same path as the email button, but opens the order screen.
        binding?.orderButton?.setOnClickListener {

            UIUtil.hideKeyboard(activity)

            val note: WindshieldNoteLocal = this.note ?: return@setOnClickListener

            (activity as? UserListActivity)?.addFragment(
                WindshieldNoteOrderFragment.createWith(note)
            )
        }

        // The phone number is display-only; the add-phone-number button is the way to change it.
        binding?.phoneNumber?.isEnabled = false

        updateUI()
    }

    /**
     * Refreshing here picks up a phone number added while this fragment was paused.
     */
    override fun onResume() {
        super.onResume()

        updateUI()
    }

    private fun updateUI() {

        // A missing user or a null flag counts as having no phone number.
        val hasPhoneNumber = SessionUtils.getAppUser()?.hasPhoneNumber == true
        val valueInt: Int = binding?.credits?.valueInt ?: 0

        binding?.addPhoneNumberButton?.visibility = if (hasPhoneNumber) View.GONE else View.VISIBLE

        binding?.phoneNumber?.apply {

            visibility = if (hasPhoneNumber) View.VISIBLE else View.GONE
            value = SessionUtils.getAppUser()?.phoneNumber
        }

        // Example: with a phone number but 0 credits, all three buttons stay disabled.
        enableUI(
            hasPhoneNumber && valueInt > 0,
        )
    }

    private fun enableUI(enable: Boolean) {

        binding?.printButton?.isEnabled = enable
        binding?.sendEmailButton?.isEnabled = enable
        binding?.orderButton?.isEnabled = enable
    }

}
