/*
 * Provides Kotlin extensions and helpers for Android UI text and views. Span builders record the
 * current length, run the caller's block, then span only the newly appended text. String helpers
 * bold a substring, swap a token for an inline drawable, or strip diacritics. Label colors, text
 * styles and date picker styles are read from PagoUiConfigurator's current config on every call.
 * Other helpers cover page listeners, dialog display, enum lookup by ordinal, and enlarging a
 * child's tap area through its parent's TouchDelegate.
 */
package app.pago.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoTextStyle
import java.text.Normalizer
import java.util.NoSuchElementException
import java.util.regex.Pattern
import kotlin.reflect.KClass

/**
 * Does a block after the View's layout has been drawn.
 */
inline fun View.onGlobalLayout(crossinline callback: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before running the callback, so the callback fires
                // only once instead of on every later layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback()
            }
        }
    )
}

/**
 * Generates a color span to be applied to all the characters inside the builder
 */
inline fun SpannableStringBuilder.color(color: Int, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = ForegroundColorSpan(color)
    // The start index is taken before builderAction runs, so only text appended inside the block
    // gets the span. With INCLUSIVE_EXCLUSIVE, later text inserted at the start is covered but
    // text added at the end is not; bold, underline, italic and image use the same pattern.
    val start = length

    builderAction()

    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    return this
}

/**
 * Generates a [StyleSpan] to be applied to all the characters inside the builder
 */
inline fun SpannableStringBuilder.bold(builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = StyleSpan(Typeface.BOLD)
    val start = length

    builderAction()

    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    return this
}

/**
 * Generates a [UnderlineSpan] to be applied to all the characters inside the builder
 */
inline fun SpannableStringBuilder.underline(builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = UnderlineSpan()
    val start = length

    builderAction()

    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    return this
}

/**
 * Generates an italic [StyleSpan] to be applied to all the characters inside the builder
 */
inline fun SpannableStringBuilder.italic(builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = StyleSpan(Typeface.ITALIC)
    val start = length

    builderAction()

    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    return this
}

/**
 * StyleSpan.Bold applied to the [stringToBold] nested within the [String]
 */
fun String.boldSubstring(stringToBold: String): CharSequence {
    // The search ignores case, but the appended text is the argument itself, so "Pay
    // NOW".boldSubstring("now") gives "Pay " plus a bold "now". The substring must be present: a
    // result of -1 makes subSequence throw.
    val boldStartIndex = this.indexOf(stringToBold, 0, true)
    val subStringBefore = this.subSequence(0, boldStartIndex)
    val subStringAfter = this.subSequence(boldStartIndex + stringToBold.length, this.length)

    val builder = SpannableStringBuilder(subStringBefore)
    val span = StyleSpan(Typeface.BOLD)
    val start = builder.length

    builder.append(stringToBold)
    builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    return SpannableString.valueOf(builder.append(subStringAfter))
}

/**
 * Replaces the [textToReplace] in the [String] with an [ImageSpan]
 */
fun String.replaceTextWithImage(ctx: Context?, textToReplace: String, imageToAdd: Int): SpannableStringBuilder {
    var builder: SpannableStringBuilder

    // Only the first occurrence is replaced. The result is the text before it, a space, a space
    // drawn as the image, another space, then the text after it. A null context or an absent token
    // returns a plain copy of the string.
    if (this.contains(textToReplace) && ctx != null) {
        builder = SpannableStringBuilder()
            .append(this.substringBefore(textToReplace))
            .append(" " /* Used as a place holder */)

        val span = ImageSpan(ctx, imageToAdd, ImageSpan.ALIGN_BASELINE)
        val start = builder.length

        builder.append(" " /* Used as a place holder */)
        builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder = builder
            .append(" " /* Used as a place holder */)
            .append(this.substringAfter(textToReplace))
    } else {
        builder = SpannableStringBuilder().append(this)
    }

    return builder
}

/**
 * Replaces the text in the [String] with an [ImageSpan]
 */
fun String.replaceTextWithImage(ctx: Context?): SpannableStringBuilder {
    var builder: SpannableStringBuilder

    if (this.contains("{pagoCoin}")) {
        // The literal "{pagoCoin}" token is swapped for the pago_ic_arrow_down drawable through
        // the overload above.
        builder = this.replaceTextWithImage(
            ctx = ctx,
            textToReplace = "{pagoCoin}",
            imageToAdd = R.drawable.pago_ic_arrow_down
        )
    } else {
        builder = SpannableStringBuilder().append(this)
    }

    return builder
}

/**
 * Replaces the diacritics from [String]; a null receiver gives an empty string.
 */
fun String?.replaceDiacritics(): String {
    return stripAccents(this) ?: ""
}

private fun stripAccents(input: String?): String? {
    if (input == null) {
        return null
    }
    val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
    // NFD splits an accented letter into its base letter and combining marks, which the pattern
    // then removes.
    val decomposed = StringBuilder(Normalizer.normalize(input, Normalizer.Form.NFD))
    convertRemainingAccentCharacters(decomposed)
    return pattern.matcher(decomposed).replaceAll("")
}

/**
 * The stroked capital and small L stay whole under NFD, so they are mapped to plain L and l here.
 */
private fun convertRemainingAccentCharacters(decomposed: StringBuilder) {
    for (i in 0 until decomposed.length) {
        if (decomposed[i] == '\u0141') {
            // Deleting and then inserting at the same index keeps the length unchanged, so the
            // loop bound stays valid.
            decomposed.deleteCharAt(i)
            decomposed.insert(i, 'L')
        } else if (decomposed[i] == '\u0142') {
            decomposed.deleteCharAt(i)
            decomposed.insert(i, 'l')
        }
    }
}

fun ViewPager.addPageChangeListener(listener: (Int) -> Unit) {
    // Only page selection reaches the listener; scroll offsets and state changes are ignored.
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            /* no op */
        }

        override fun onPageSelected(position: Int) {
            listener(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            /* no op */
        }
    })
}

fun DialogFragment.show(manager: FragmentManager?) {
    try {
        // A null manager does nothing. The dialog is added with no tag, and
        // commitAllowingStateLoss lets the commit go through after the activity's state is saved.
        // Any IllegalStateException is only printed.
        manager?.beginTransaction()?.let { transaction ->
            transaction.add(this, null)
            transaction.commitAllowingStateLoss()
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}

/**
 * A generic extension function to safely get the Enum's constant from its ordinal position.
 */
inline fun <reified T : Enum<T>> getEnumFromOrdinal(kClass: KClass<T>, ordinal: Int, defaultValue: T): T {
    return try {
        // An ordinal outside 0 until the constant count throws ArrayIndexOutOfBoundsException,
        // which yields defaultValue. For example, ordinal 5 on a three-constant enum returns the
        // default.
        kClass.java.enumConstants?.get(ordinal) ?: defaultValue
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Handle the case where the index is out of range
        defaultValue
    }
}

@ColorInt
fun getLabelColor(textStyleKey: String): Int {
    // Throws PagoException when the key has no entry in labelStyles.
    val textStyle = getTextStyle(textStyleKey)
    return textStyle.textColor.color
}

@ColorInt
@JvmName("labelColorOf")
fun String.getLabelColor(): Int = getLabelColor(this)

fun getTextStyle(textStyleKey: String): PagoTextStyle {
    val labelStyles = PagoUiConfigurator.getConfigValue().labelStyles
    return try {
        labelStyles.getValue(textStyleKey)
    } catch (e: NoSuchElementException) {
        // The missing-key error from getValue is rewrapped so that callers see a PagoException.
        throw PagoException(
            message = "The text style key is missing in the labelStyles map.",
            throwable = e
        )
    }
}

@StyleRes
internal fun getDatePickerStyleInternal(): Int {
    val config = PagoUiConfigurator.getConfigValue()
    val integrator: String = config.theme.integratorPrefix
    // Any unknown prefix falls back to the same style as "pago/".
    return when (integrator) {
        "pago/" -> R.style.pago_ui_date_picker_style_1
        "bt/" -> R.style.pago_ui_date_picker_style_2
        "ap/" -> R.style.pago_ui_date_picker_style_3
        else -> R.style.pago_ui_date_picker_style_1
    }
}

val datePickerStyle: Int
    /**
     * The getter recomputes on each read, so it follows the current config.
     */
    @StyleRes get() = getDatePickerStyleInternal()

fun View.accessibleTouchTarget(
    view: View,
    top: Int = 0,
    bottom: Int = 0,
    left: Int = 0,
    right: Int = 0
) {  // pixels of tap target area, can be 0 if isn't expected
    (view.parent as View).run {
        val rect = Rect()
        // Posting waits until layout has run, so getHitRect returns the real bounds.
        post {
            rect
                .apply { view.getHitRect(this) }
                .apply {
                    // Values are in pixels and push each edge outward. For example, a hit rect of
                    // (10,10,50,50) with 8 on every side becomes (2,2,58,58).
                    this.top -= top
                    this.bottom += bottom
                    this.left -= left
                    this.right += right
                }

            touchDelegate = TouchDelegate(rect, view)
        }
    }
}

fun View.accessibleTouchTarget(view: View, increaseTapArea: Int) {
    // Applies the same margin to all four sides.
    accessibleTouchTarget(view, increaseTapArea, increaseTapArea, increaseTapArea, increaseTapArea)
}

fun View.accessibleTouchTarget(
    view: View,
    increaseVerticalTapArea: Int,
    increaseHorizontalTapArea: Int
) {
    // The vertical margin goes to top and bottom, and the horizontal margin goes to left and
    // right.
    accessibleTouchTarget(
        view,
        increaseVerticalTapArea,
        increaseVerticalTapArea,
        increaseHorizontalTapArea,
        increaseHorizontalTapArea
    )
}

/**
 * Applies a [ImageSpan] to the [SpannableStringBuilder]
 */
inline fun SpannableStringBuilder.image(
    imgSpan: ImageSpan,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val start = length
    builderAction()
    // The caller's ImageSpan is drawn in place of whatever characters builderAction appended.
    setSpan(imgSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    return this
}
