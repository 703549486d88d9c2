/*
 * Renders a vehicle registration form whose thirteen text fields can be filled from a car model or
 * one at a time, styled from the shared UI configuration. Fields and their frame views are kept in
 * two parallel lists, so one index names the same field in both. goToView highlights a field and
 * asks the inner PagoZoomLayout to zoom toward it. Zoom state lives in zoomedOut and the zoom
 * button icon, and every zoom change goes through zoomIn, zoomOut or goToView so the icon stays in
 * step.
 */
package app.pago.rca.ui.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.pago.rca.R
import app.pago.rca.databinding.PagoTalonViewBinding
import app.pago.rca.domain.models.car.PagoCar
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoTalon
import app.pago.ui.getLabelColor
import app.pago.ui.fromDpToPx
import app.pago.ui.setTextStyle

class PagoTalonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var inputList: List<TextView>
    private lateinit var selectedViewList: List<View>
    /**
     * Makes the first goToView call return without highlighting or zooming.
     */
    private var isFirstTime = true
    /**
     * True while the layout is at scale 1; the zoom button's click listener reads it to choose the
     * next action.
     */
    private var zoomedOut: Boolean = true
    private val talonConfig: PagoTalon = PagoUiConfigurator.configValue.talon
    private lateinit var binding: PagoTalonViewBinding

    /**
     * Inflation and binding must run before loadViewsInArray and customiseUi, since both read
     * views from binding.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.pago_talon_view, this, true)
        binding = PagoTalonViewBinding.bind(this)

        loadViewsInArray()

        customiseUi()

        binding.apply {
            // Starts zoomed out, so the zoom-in icon is shown from the start.
            zoomOut()

            binding.zoomBtn.setOnClickListener {
                if (zoomedOut) {
                    zoomIn()
                } else {
                    zoomOut()
                }
            }

            zoomLayout.setOnClickListener {
                Toast.makeText(context, context.getString(R.string.pago_talon_click_message), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Indexes past the last field are ignored; the first accepted call is skipped through
     * isFirstTime.
     */
    fun goToView(pos: Int) {
        if (pos > inputList.lastIndex) return
        if (isFirstTime) {
            isFirstTime = false
            return
        }
        zoomedOut = false
        setZoomOutIcon()

        // Clears the frames of the neighbouring fields, then draws a white rounded frame with the
        // configured highlight stroke around the chosen one.
        if (pos > 0) selectedViewList[pos - 1].setBackgroundResource(0)
        if (pos < (selectedViewList.lastIndex)) selectedViewList[pos + 1].setBackgroundResource(0)
        // Also clears two steps away between indexes 4 and 6, so moving from either one to the
        // other leaves no stale frame.
        if (pos == 6) selectedViewList[pos - 2].setBackgroundResource(0)
        if (pos == 4) selectedViewList[pos + 2].setBackgroundResource(0)

        val color = talonConfig.highlightColor.color
        val colorDrawable = GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            intArrayOf(Color.WHITE, Color.WHITE)
        ).apply {
            cornerRadius = 4.fromDpToPx.toFloat()
            setStroke(1.fromDpToPx, color)
        }

        selectedViewList[pos].background = colorDrawable

        // Vertical offset grows with the row index; rows from the second column start at index 6
        val marginEnd = binding.licenseNumberView.width
        // Although named startY, this is the field's left edge, passed to PagoZoomLayout as the
        // horizontal pivot.
        var startY = selectedViewList[pos].left
        // For example, pos 3 gives (1.8).toInt() = 1 and endY = -(top + 50), while pos 8 gives ((2
        // * 0.9)).toInt() = 1 as well.
        val rowFactor = if (pos < 6) (pos * 0.6).toInt() else ((pos - 6) * 0.9).toInt()
        var endY = -(selectedViewList[pos].top + rowFactor * 50)

        // Fields at index 6 and above are shifted right by twice the license number field's width.
        if (pos >= 6) startY += marginEnd * 2
        if (pos == 9) startY += 90

        binding.zoomLayout.zoomIn(startY, endY)
    }

    /**
     * Writes the text into the field at pos; the first edit to field 0 while zoomed out zooms in
     * by clicking the zoom button.
     */
    fun textChanged(text: String, pos: Int) {
        inputList[pos].text = text
        if (pos == 0 && zoomedOut) {
            binding.zoomBtn.performClick()
        }
    }

    /**
     * Both lists must keep the same order, because goToView and textChanged use one index for
     * both.
     */
    private fun loadViewsInArray() = binding.apply {
        inputList = mutableListOf(
            licenseNumberInput,
            vehicleCategoryInput,
            brandInput,
            modelInput,
            chassisNumberInput,
            leasingCompanyInput,
            manufacturingYearInput,
            maximumMassInput,
            engineSizeInput,
            powerInput,
            colorInput,
            seatsNumberInput,
            civInput
        )
        selectedViewList = mutableListOf<View>(
            licenseNumberView,
            vehicleCategoryView,
            brandView,
            modelView,
            chassisNumberView,
            leasingCompanyView,
            manufacturingYearView,
            maximumMassView,
            engineSizeView,
            powerView,
            colorView,
            seatsNumberView,
            civView
        )
    }

    fun updateTalonData(car: PagoCar) {
        binding.apply {
            // A car not in leasing gets a single space, not empty text, in the leasing field.
            if(car.inLeasing == true) leasingCompanyInput.text = car.leasingCompanyText
            else leasingCompanyInput.text = " "
            licenseNumberInput.text = car.registrationNumber
            vehicleCategoryInput.text = car.categoryText
            brandInput.text = car.brandText
            modelInput.text = car.model
            chassisNumberInput.text = car.vin
            // Nullable numbers are set as their text, or null when missing, which TextView shows
            // as empty.
            manufacturingYearInput.text = car.year?.toString()
            maximumMassInput.text = car.maxWeight?.toString()
            engineSizeInput.text = car.cc?.toString()
            powerInput.text = car.power?.toString()
            colorInput.text = car.color
            seatsNumberInput.text = car.seats?.toString()
            civInput.text = car.identityCard
        }
    }

    fun hideZoomBtn() {
        binding.zoomBtn.visibility = View.GONE
    }

    /**
     * zoomIn and zoomOut update zoomedOut and the button icon together with the layout, so the
     * toggle reads the right state.
     */
    private fun zoomIn() {
        binding.zoomLayout.zoomIn()
        zoomedOut = false
        setZoomOutIcon()
    }

    private fun zoomOut() {
        binding.zoomLayout.zoomOut()
        zoomedOut = true
        setZoomInIcon()
    }

    /**
     * The icon shows the action the next click will take: zoom-in while zoomed out, zoom-out while
     * zoomed in, tinted with the zoom button's text colour.
     */
    private fun setZoomInIcon() {
        ContextCompat.getDrawable(context, R.drawable.pago_ic_zoom_in)?.let {
            it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                talonConfig.zoomButton.getTextColorValue(),
                BlendModeCompat.SRC_ATOP
            )
            binding.zoomBtn.setImageDrawable(it)
        }
    }

    private fun setZoomOutIcon() {
        ContextCompat.getDrawable(context, R.drawable.pago_ic_zoom_out)?.let {
            it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                talonConfig.zoomButton.getTextColorValue(),
                BlendModeCompat.SRC_ATOP
            )
            binding.zoomBtn.setImageDrawable(it)
        }
    }

    /**
     * Applies fonts, the zoom button background, the talon background colour, and tints both
     * rounded side drawables with SRC_ATOP.
     */
    private fun customiseUi() = with(binding) {
        setFonts(talonParentView)
        zoomBtn.background = talonConfig.zoomButton.getBackgroundDrawable()
        parentView.background =
            ColorDrawable(talonConfig.talonBackgroundColor.color)

        ContextCompat.getDrawable(context, R.drawable.pago_rounded_left_rectangle_rca)?.let {
            it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                talonConfig.talonLeftColor.color,
                BlendModeCompat.SRC_ATOP
            )
            talonLeftSideView.background = it
        }

        ContextCompat.getDrawable(context, R.drawable.pago_rounded_right_rectangle_rca)?.let {
            it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                talonConfig.talonRightColor.color,
                BlendModeCompat.SRC_ATOP
            )
            talonRightSideView.background = it
        }
    }

    /**
     * Recurses only into LinearLayout children; TextViews directly inside get the configured hint
     * colour and filled text style.
     */
    private fun setFonts(v: ViewGroup) {
        val len = v.childCount
        for (i in 0 until len) {
            val c = v.getChildAt(i)
            if (c is LinearLayout) {
                setFonts(c)
            } else if (c is TextView) {
                val config = PagoUiConfigurator.configValue
                val talon = config.talon
                c.setHintTextColor(getLabelColor(talon.hintLabelStyle))
                c.setTextStyle(talon.filledLabelStyle)
            }
        }
    }
}
