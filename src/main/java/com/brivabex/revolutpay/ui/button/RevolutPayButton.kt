package com.brivabex.revolutpay.ui.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateMargins
import com.brivabex.revolutpay.R
import com.brivabex.revolutpay.api.params.BoxText
import com.brivabex.revolutpay.api.params.BoxTextCurrency
import com.brivabex.revolutpay.api.params.BoxTextValue
import com.brivabex.revolutpay.api.params.ButtonParams
import com.brivabex.revolutpay.api.params.Radius
import com.brivabex.revolutpay.api.params.Size
import com.brivabex.revolutpay.api.params.VariantModes
import com.brivabex.revolutpay.ui.utils.ParamsMapper
import com.brivabex.revolutpay.ui.utils.ThemeModeResolver
import com.brivabex.revolutpay.utils.LocaleResolver
import java.text.NumberFormat
import java.util.Currency

class RevolutPayButton : ConstraintLayout {

    /**
     * Defines all possible BoxText Sizes
     * @param paddingStart Left padding
     * @param paddingEnd Right padding.
     * @param paddingTop Top padding.
     * @param paddingBottom Bottom padding.
     * @param cornerMargin Margin of the box layout from the corner.
     * @param textSizeSp Text size in SP.
     */
    private sealed class BoxDimens(
        val paddingStart: Float,
        val paddingEnd: Float,
        val paddingTop: Float,
        val paddingBottom: Float,
        val cornerMargin: Float,
        val textSizeSp: Float,
    ) {
        /**
         * Box dimensions for extra small button.
         */
        object ExtraSmall :
            BoxDimens(
                paddingStart = 2f,
                paddingEnd = 2f,
                paddingTop = 2f,
                paddingBottom = 2f,
                cornerMargin = 0f,
                textSizeSp = 6f,
            )

        /**
         * Box dimensions for small button.
         */
        object Small :
            BoxDimens(
                paddingStart = 4f,
                paddingEnd = 4f,
                paddingTop = 2f,
                paddingBottom = 2f,
                cornerMargin = 6f,
                textSizeSp = 8f,
            )

        /**
         * Box dimensions for medium button.
         */
        object Medium :
            BoxDimens(
                paddingStart = 6f,
                paddingEnd = 6f,
                paddingTop = 4f,
                paddingBottom = 4f,
                cornerMargin = 10f,
                textSizeSp = 9f,
            )

        /**
         * Box dimensions for large button.
         */
        object Large :
            BoxDimens(
                paddingStart = 6f,
                paddingEnd = 6f,
                paddingTop = 4f,
                paddingBottom = 4f,
                cornerMargin = 16f,
                textSizeSp = 10f,
            )
    }

    /**
     * Defines all possible Button Sizes
     * @param marginStart Margin to the left.
     * @param marginEnd Margin to the right of parent view.
     * @param marginTop Margin to the top of parent view.
     * @param marginBottom Margin to the bottom of parent view.
     * @param iconMargin Margin between icon and text.
     * @param textSizeSp Text size in SP.
     * @param iconSizeDp Icon size in dp. Assumed width == height (square).
     */
    private sealed class ButtonDimens(
        val marginStart: Float,
        val marginEnd: Float,
        val marginTop: Float,
        val marginBottom: Float,
        val iconMargin: Float,
        val textSizeSp: Float,
        val iconSizeDp: Float,
    ) {
        /**
         * Button dimensions for extra small size.
         */
        object ExtraSmall :
            ButtonDimens(
                marginStart = 10.0f,
                marginEnd = 10.0f,
                marginTop = 4.0f,
                marginBottom = 4.0f,
                iconMargin = 2.0f,
                textSizeSp = 8.0f,
                iconSizeDp = 8.0f,
            )

        /**
         * Button dimensions for small size.
         */
        object Small :
            ButtonDimens(
                marginStart = 35.0f,
                marginEnd = 35.0f,
                marginTop = 6.0f,
                marginBottom = 6.0f,
                iconMargin = 2.0f,
                textSizeSp = 12.0f,
                iconSizeDp = 12.0f,
            )

        /**
         * Button dimensions for medium size.
         */
        object Medium :
            ButtonDimens(
                marginStart = 60.0f,
                marginEnd = 60.0f,
                marginTop = 10.5f,
                marginBottom = 10.5f,
                iconMargin = 3.0f,
                textSizeSp = 16.0f,
                iconSizeDp = 16.0f,
            )

        /**
         * Button dimensions for large size.
         */
        object Large :
            ButtonDimens(
                marginStart = 76.0f,
                marginEnd = 76.0f,
                marginTop = 15.0f,
                marginBottom = 15.0f,
                iconMargin = 4.0f,
                textSizeSp = 20.0f,
                iconSizeDp = 18.0f,
            )
    }

    private lateinit var buttonLayout: ViewGroup
    private lateinit var button: TextView
    private lateinit var box: TextView
    private lateinit var icon: ImageView
    private lateinit var boxLayout: ViewGroup

    /**
     * Active button parameters.
     */
    private var buttonParams: ButtonParams = ButtonParams.default()

    private var clickListener: View.OnClickListener? = null

    /**
     * This reads clickListener at click time, so a later setOnClickListener takes effect without
     * registering again.
     */
    private val internalClickListener = View.OnClickListener { view ->
        clickListener?.onClick(view)
    }

    /**
     * Initialization logic to be done on all constructors
     * @param context [Context] of the application package.
     */
    private fun init(context: Context) {
        // This attaches the layout to this view, so the findViewById calls below can only run
        // after it.
        inflate(context, R.layout.internal_revolut_pay_button_layout, this)

        this.buttonLayout = findViewById(R.id.internalRevolutPay_buttonLayout)
        this.button = findViewById(R.id.internalRevolutPay_button)
        this.box = findViewById(R.id.internalRevolutPay_box)
        this.icon = findViewById(R.id.internalRevolutPay_icon)
        this.boxLayout = findViewById(R.id.internalRevolutPay_boxLayout)

        // The root is not clickable. Taps are caught by buttonLayout and box, which both forward
        // to the listener stored in clickListener.
        isClickable = false
        buttonLayout.setOnClickListener(internalClickListener)
        box.setOnClickListener(internalClickListener)
    }

    /**
     * Get [BoxDimens] from given size of the Button.
     * @param size Size of the Button.
     * @return BoxDimens according to the Size.
     */
    private fun toBoxDimens(size: Size) = when (size) {
        Size.EXTRA_SMALL -> BoxDimens.ExtraSmall
        Size.SMALL -> BoxDimens.Small
        Size.MEDIUM -> BoxDimens.Medium
        Size.LARGE -> BoxDimens.Large
    }

    /**
     * Get [ButtonDimens] from given size of the Button.
     * @param size Size of the Button.
     * @return ButtonDimens according to the Size.
     */
    private fun toButtonDimens(size: Size) = when (size) {
        Size.EXTRA_SMALL -> ButtonDimens.ExtraSmall
        Size.SMALL -> ButtonDimens.Small
        Size.MEDIUM -> ButtonDimens.Medium
        Size.LARGE -> ButtonDimens.Large
    }

    /**
     * Converts dp to pixels for the display metrics.
     * @param dp Value in dp to be converted.
     * @return Pixels of the given dp value.
     */
    private fun dpToPixels(dp: Float): Int {
        // applyDimension multiplies by the display density, and toInt truncates. For example,
        // 10.5dp at density 1.5 gives 15.75, which becomes 15 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics,
        ).toInt()
    }

    /**
     * Applies background of the Button according to the provided [Radius] value.
     * @param context [Context] of the application package.
     * @param radius [Radius] value to be applied.
     */
    private fun applyBackground(context: Context, radius: Radius) {
        // Each radius picks a button background and a box background with a smaller corner, e.g.
        // SMALL gives 8 for the button and 2 for the box.
        @DrawableRes
        val buttonDrawableRes = when (radius) {
            Radius.NONE ->
                R.drawable
                    .internal_revolut_pay_button_background_corner_radius_0
            Radius.SMALL ->
                R.drawable
                    .internal_revolut_pay_button_background_corner_radius_8
            Radius.MEDIUM ->
                R.drawable
                    .internal_revolut_pay_button_background_corner_radius_12
            Radius.LARGE ->
                R.drawable
                    .internal_revolut_pay_button_background_corner_radius_32
        }
        // The drawable is resolved against the given context's theme, so theme attributes follow
        // the light or dark variant.
        val buttonDrawable =
            ResourcesCompat.getDrawable(
                context.resources,
                buttonDrawableRes,
                context.theme,
            )

        @DrawableRes
        val boxDrawableRes = when (radius) {
            Radius.NONE ->
                R.drawable
                    .internal_revolut_pay_box_background_corner_radius_0
            Radius.SMALL ->
                R.drawable
                    .internal_revolut_pay_box_background_corner_radius_2
            Radius.MEDIUM ->
                R.drawable
                    .internal_revolut_pay_box_background_corner_radius_6
            Radius.LARGE ->
                R.drawable
                    .internal_revolut_pay_box_background_corner_radius_8
        }

        val boxDrawable =
            ResourcesCompat.getDrawable(
                context.resources,
                boxDrawableRes,
                context.theme,
            )

        buttonLayout.background = buttonDrawable
        box.background = boxDrawable
    }

    /**
     * Updates all box layout params according to the given Size and Text.
     * @param size Size of the Box layout.
     * @param boxText [BoxText] to be displayed.
     * @param boxTextCurrency [BoxTextCurrency] to be displayed.
     * @param boxTextValue [BoxTextValue] to be displayed.
     */
    private fun applyBoxParams(
        size: Size,
        boxText: BoxText,
        boxTextCurrency: BoxTextCurrency,
        boxTextValue: BoxTextValue,
    ) {
        val dimens = toBoxDimens(size)
        val boxTextString =
            when (boxText) {
                // The extra small box shows a fixed string, so no cashback amount is formatted for
                // it.
                BoxText.GET_CASHBACK_VALUE -> when (dimens) {
                    BoxDimens.Large,
                    BoxDimens.Medium,
                    ->
                        context.getString(
                            R.string.revolut_pay_button_info_cashback_value_small,
                            getCashbackValue(boxTextCurrency, boxTextValue),
                        )
                    // Small shows the same cashback string as Medium and Large. Only its
                    // dimensions differ.
                    BoxDimens.Small ->
                        context.getString(
                            R.string.revolut_pay_button_info_cashback_value_small,
                            getCashbackValue(boxTextCurrency, boxTextValue),
                        )
                    BoxDimens.ExtraSmall ->
                        context.getString(
                            R.string.revolut_pay_button_info_cashback_extra_small,
                        )
                }
                // Hides the box and stops here. Margins, text and padding keep their earlier
                // values while the box is gone.
                BoxText.NONE -> {
                    boxLayout.isGone = true
                    return
                }
            }

        // Only the right and bottom margins are set. ExtraSmall has a corner margin of 0, which
        // leaves the box flush with that corner.
        val cornerMargin = dpToPixels(dimens.cornerMargin)
        // Margins are read as MarginLayoutParams, so the parent must supply that type for
        // boxLayout.
        boxLayout.updateLayoutParams<MarginLayoutParams> {
            updateMargins(
                right = cornerMargin,
                bottom = cornerMargin,
            )
        }
        // This is needed when an earlier call with BoxText.NONE left the box gone.
        boxLayout.isVisible = true

        box.textSize = dimens.textSizeSp
        box.text = boxTextString
        box.setPadding(
            dpToPixels(dimens.paddingStart),
            dpToPixels(dimens.paddingTop),
            dpToPixels(dimens.paddingEnd),
            dpToPixels(dimens.paddingBottom),
        )
    }

    /**
     * The cast is not checked here. A layoutParams of another type fails only when block touches
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
        val lp = layoutParams as T
        block(lp)
        // Assigning layoutParams again makes the view request a new layout with the changed
        // values.
        layoutParams = lp
    }

    /**
     * Updates all button layout params according to the given Size.
     * @param size Size of the button layout.
     */
    private fun applyButtonSize(size: Size, button: TextView) {
        val dimensions = toButtonDimens(size)

        // Width and height get the same value, since iconSizeDp is square, e.g. 18dp for Large.
        icon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = dpToPixels(dimensions.iconSizeDp)
            width = dpToPixels(dimensions.iconSizeDp)
        }

        // The TextView setter reads this value as sp.
        button.textSize = dimensions.textSizeSp

        // The icon holds the outer top, bottom and left margins. The text holds the right margin,
        // and its left margin is the gap to the icon.
        icon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = dpToPixels(dimensions.marginTop)
            bottomMargin = dpToPixels(dimensions.marginBottom)
            leftMargin = dpToPixels(dimensions.marginStart)
        }
        button.updateLayoutParams<ConstraintLayout.LayoutParams> {
            rightMargin = dpToPixels(dimensions.marginEnd)
            leftMargin = dpToPixels(dimensions.iconMargin)
        }
    }

    /**
     * Fetches the cashback value based on the given parameters.
     * @param boxTextCurrency Currency to be used
     * @param boxTextValue Value Threshold to be used.
     * @return Cashback value formatted as a string.
     */
    private fun getCashbackValue(boxTextCurrency: BoxTextCurrency, boxTextValue: BoxTextValue): String {
        // The locale sets symbol placement and grouping, and the currency set below sets the
        // symbol.
        val formatter = NumberFormat.getCurrencyInstance(LocaleResolver.resolveLocale(context))
        // Amounts are whole units, so no decimals are shown. For example, 25 in GBP formats as
        // "£25" in a UK English locale.
        formatter.maximumFractionDigits = 0

        val currencyCode = when (boxTextCurrency) {
            BoxTextCurrency.GBP -> "GBP"
            BoxTextCurrency.EUR -> "EUR"
            BoxTextCurrency.USD -> "USD"
        }

        // Setting the currency after the formatter is created replaces the locale's default
        // currency.
        formatter.currency = Currency.getInstance(currencyCode)

        // The amounts are whole currency units, not minor units.
        val amount = when (boxTextValue) {
            BoxTextValue.HIGH -> 25
            BoxTextValue.MEDIUM -> 10
        }

        return formatter.format(amount)
    }

    /**
     * Default constructor for the button.
     * @param context [Context] of the application package.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * Constructor from attributes
     * @param context [Context] of the application package.
     * @param attrs Attributes of the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attributes must load first, because the theme below is resolved from
        // buttonParams.variantModes.
        loadAttributes(context, attrs)

        val themeResId = ThemeModeResolver.resolve(
            lightTheme = buttonParams.variantModes.lightMode,
            darkTheme = buttonParams.variantModes.darkMode,
        )
        // Views are inflated through the themed context so they take on the resolved light or dark
        // theme.
        val themedContext = ContextThemeWrapper(context, themeResId)
        init(themedContext)
        applyParams(themedContext, buttonParams)
    }

    /**
     * Loads all custom XML attributes from given AttributeSet.
     * @param context Context of the application package.
     * @param attrs Attributes of the view.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        // Both default style arguments are 0, so only values set directly in XML or through the
        // theme's attributes are read.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RevolutPayButton,
            0,
            0,
        )

        // When an attribute is absent, -1 is passed. What it maps to is decided by ParamsMapper.
        val radius = ParamsMapper.toRadius(
            index = typedArray.getInt(R.styleable.RevolutPayButton_revolutPay_Radius, -1),
        )

        val size = ParamsMapper.toSize(
            index = typedArray.getInt(R.styleable.RevolutPayButton_revolutPay_Size, -1),
        )

        val lightVariant = ParamsMapper.toVariantFromIndex(
            index = typedArray.getInt(R.styleable.RevolutPayButton_revolutPay_VariantLightTheme, -1),
        )

        // The dark variant is mapped by code, while the light variant is mapped by index.
        val darkVariant = ParamsMapper.toVariantFromCode(
            code = typedArray.getInt(R.styleable.RevolutPayButton_revolutPay_VariantDarkTheme, -1),
        )

        val boxText = ParamsMapper.toBoxText(
            index = typedArray.getInt(R.styleable.RevolutPayButton_revolutPay_BoxText, -1),
        )

        val boxTextCurrency = ParamsMapper.toBoxTextCurrency(
            index = typedArray.getInt(R.styleable.RevolutPayButton_revolutPay_BoxTextCurrency, -1),
        )

        val boxTextValue = ParamsMapper.toBoxTextValue(
            index = typedArray.getInt(R.styleable.RevolutPayButton_revolutPay_BoxTextValue, -1),
        )

        // All params are replaced at once, so any earlier value of buttonParams is discarded.
        buttonParams = ButtonParams(
            radius = radius,
            buttonSize = size,
            variantModes = VariantModes(
                lightMode = lightVariant,
                darkMode = darkVariant,
            ),
            boxText = boxText,
            boxTextCurrency = boxTextCurrency,
            boxTextValue = boxTextValue,
        )
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle()
    }

    /**
     * Applies all requested configuration to the view.
     * @param context Context to be used for resource access.
     * @param buttonParams Parameters to be applied.
     */
    internal fun applyParams(context: Context, buttonParams: ButtonParams) {
        applyBackground(
            context = context,
            radius = buttonParams.radius,
        )

        applyButtonSize(
            size = buttonParams.buttonSize,
            button = button,
        )
        // Box params go last because applyBoxParams can return early for BoxText.NONE, which would
        // otherwise skip the steps after it.
        applyBoxParams(
            size = buttonParams.buttonSize,
            boxText = buttonParams.boxText,
            boxTextCurrency = buttonParams.boxTextCurrency,
            boxTextValue = buttonParams.boxTextValue,
        )
    }

    /**
     * The listener is stored rather than registered on this view, so taps on the inner views reach
     * it. Passing null stops forwarding, while the inner views stay clickable.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
