/*
 * Extension helpers for Android views cover dp-to-pixel conversion, text watchers (one of which
 * reformats a phone number with spaces as it is typed), compound drawables, click throttling,
 * margins, tints, shadows and backgrounds. Remote images go through Glide. setDrawableFromUrl
 * first clears all four sides, then starts one load per URL through Context.getDrawableFromUrl,
 * whose callback merges just that side in with setOrKeepDrawable. Theme-driven helpers read
 * PagoUiConfigurator.configValue and PagoUiConfigurator.font, so the configurator must be set up
 * before they run, and setTypeface throws when no font is available.
 */
package app.pago.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner

import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoBackground
import app.pago.ui.config.models.PagoBorder
import app.pago.ui.config.models.PagoColor
import app.pago.ui.config.models.PagoShadow
import app.pago.ui.model.PagoTextViewAnimationConfig

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Rounds to the nearest pixel by adding 0.5 before truncating, using the system display density
 * rather than a context's. For example, 16 dp at density 2.75 gives 44 + 0.5 = 44.5, which becomes
 * 44.
 */
val Int.fromDpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Adds 0.5 but keeps the fraction, so 10f at density 2 yields 20.5f. Callers that need whole
 * pixels call toInt(), which truncates and so completes the rounding.
 */
val Float.fromDpToPx: Float
    get() = this * Resources.getSystem().displayMetrics.density + 0.5f

/**
 * The top-level Int function and the Int receiver function below both compile to a static method
 * taking an int, so distinct JVM names keep them from clashing.
 */
@JvmName("dpToPx")
fun getFromDpToPx(dp: Int) = dp.fromDpToPx

@JvmName("dpToPxFloat")
fun getFromDpToPx(dp: Float) = dp.fromDpToPx

@JvmName("intDpToPx")
fun Int.getFromDpToPx() = fromDpToPx

/**
 * The listener receives the editable before any spacing is applied. Each insert or delete below
 * modifies the editable inside afterTextChanged, which makes Android call this watcher again. The
 * listener therefore also sees every intermediate state, and the rules re-run on the edited text.
 */
fun TextView.afterPhoneNumberTextChange(textListener: (editable: Editable?) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            textListener(editable)
            if (editable != null) {
                // Insert the spaces into a complete number entered without any
                if (editable.length == 10 && !editable.contains(" ") && editable.startsWith("0")) {
                    // For example, "0123456789" becomes "0123 456789" and then "0123 456 789". The
                    // second index already counts the first inserted space.
                    editable.insert(4, " ")
                    editable.insert(8, " ")
                } else if (editable.length == 12 && !editable.contains(" ") && editable.startsWith("+4")) {
                    // For example, "+41234567890" becomes "+41 234 567 890". Each index accounts
                    // for the spaces inserted before it.
                    editable.insert(3, " ")
                    editable.insert(7, " ")
                    editable.insert(11, " ")
                } else if (editable.length == 11) {
                    if (!editable.contains(" ") && editable.startsWith("40")) {
                        // For example, "40123456789" becomes "40 123 456 789".
                        editable.insert(2, " ")
                        editable.insert(6, " ")
                        editable.insert(10, " ")
                    }
                }

                // Numbers starting with 0
                if (editable.startsWith("0")) {
                    // For lengths such as 5 or 15, a trailing space is removed, for instance after
                    // a backspace. If it is removed, the length drops by one and the next check no
                    // longer matches.
                    if (editable.length > 0 && editable.length % 5 == 0 && editable.length != 10) {
                        val c: Char = editable[editable.length - 1]
                        if (' ' == c) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                    // When five characters end in a digit, a space goes in before that digit, so
                    // "01234" becomes "0123 4". The limit of three space-separated parts stops
                    // insertions once the number already has two spaces. If the last character is
                    // not a digit and the text contains a dot, the last character is dropped
                    // instead.
                    if (editable.length > 0 && editable.length % 5 == 0 && editable.length != 10) {
                        val c: Char = editable[editable.length - 1]
                        if (Character.isDigit(c) && TextUtils.split(editable.toString(), " ").size <= 3) {
                            editable.insert(editable.length - 1, " ")
                        } else if (editable.contains(".")) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }

                    // Lengths 6 and 9 are excluded because the length-9 rule below inserts at 9. A
                    // trailing space is removed at lengths such as 3, 12 or 15.
                    if (editable.length > 0 && editable.length % 3 == 0 && editable.length != 6 && editable.length != 9) {
                        val c: Char = editable[editable.length - 1]
                        if (' ' == c) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }

                    // Places the second space: "0123 4567" (9 characters) becomes "0123 456 7".
                    if (editable.length > 0 && editable.length % 9 == 0) {
                        val c: Char = editable[editable.length - 1]
                        if (Character.isDigit(c) && TextUtils.split(editable.toString(), " ").size <= 3) {
                            editable.insert(editable.length - 1, " ")
                        } else if (editable.contains(".")) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                }

                // Numbers starting with 40
                if (editable.startsWith("40")) {
                    // Lengths 6, 9 and 12 are excluded so that only lengths such as 3 or 15 lose a
                    // trailing space here.
                    if (editable.length > 0 && editable.length % 3 == 0 && editable.length != 6 && editable.length != 9 && editable.length != 12) {
                        val c: Char = editable[editable.length - 1]
                        if (' ' == c) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                    // At length 3, "401" becomes "40 1", which starts the grouping after the
                    // two-character prefix.
                    if (editable.length > 0 && editable.length % 3 == 0 && editable.length != 6 && editable.length != 9 && editable.length != 12) {
                        val c: Char = editable[editable.length - 1]
                        if (Character.isDigit(c) && TextUtils.split(editable.toString(), " ").size <= 3) {
                            editable.insert(editable.length - 1, " ")
                        } else if (editable.contains(".")) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }

                    // Requiring an existing space keeps this rule from firing on a 7-character
                    // number typed without spaces.
                    if (editable.length > 0 && editable.length % 7 == 0 && editable.contains(" ")) {
                        val c: Char = editable[editable.length - 1]
                        if (' ' == c) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                    // Places the second space: "40 1234" becomes "40 123 4".
                    if (editable.length > 0 && editable.length % 7 == 0 && editable.contains(" ")) {
                        val c: Char = editable[editable.length - 1]
                        if (Character.isDigit(c) && TextUtils.split(editable.toString(), " ").size <= 3) {
                            editable.insert(editable.length - 1, " ")
                        } else if (editable.contains(".")) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }

                    // Strips a trailing space at lengths 11 or 22, but only once the text already
                    // holds a space.
                    if (editable.length > 0 && editable.length % 11 == 0 && editable.contains(
                            " "
                        )) {
                        val c: Char = editable[editable.length - 1]
                        if (' ' == c) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                    // Places the third space: "40 123 4567" becomes "40 123 456 7".
                    if (editable.length > 0 && editable.length % 11 == 0 && editable.contains(
                            " "
                        )) {
                        val c: Char = editable[editable.length - 1]
                        if (Character.isDigit(c) && TextUtils.split(editable.toString(), " ").size <= 3) {
                            editable.insert(editable.length - 1, " ")
                        } else if (editable.contains(".")) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                }

                // Numbers starting with +4
                if (editable.startsWith("+4")) {
                    // Every length that is a multiple of 4 is checked, first removing a trailing
                    // space and then, in the next block, inserting one.
                    if (editable.length > 0 && editable.length % 4 == 0) {
                        val c: Char = editable[editable.length - 1]
                        if (' ' == c) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                    // Groups in steps of four characters: "+412" becomes "+41 2", "+41 2345"
                    // becomes "+41 234 5", and "+41 234 5678" becomes "+41 234 567 8". At length
                    // 16 the text already has four parts, so nothing is inserted.
                    if (editable.length > 0 && editable.length % 4 == 0) {
                        val c: Char = editable[editable.length - 1]
                        if (Character.isDigit(c) && TextUtils.split(editable.toString(), " ").size <= 3) {
                            editable.insert(editable.length - 1, " ")
                        } else if (editable.contains(".")) {
                            editable.delete(
                                editable.length - 1,
                                editable.length
                            )
                        }
                    }
                }
            }
        }
    })
}

/**
 * Kotlin's nullable toString is used here, so a null editable reaches the listener as the string
 * "null".
 */
fun EditText.afterTextChanged(textListener: (editable: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            textListener(editable.toString())
        }
    })
}

/**
 * The listener receives the whole text as it was before the edit; the change's start and count
 * arguments are discarded.
 */
fun EditText.beforeTextChanged(textListener: (editable: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            textListener(charSequence.toString())
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable?) {}
    })
}

/**
 *  Sets the text color from a @{ColorRes}
 */
fun TextView.setColor(@ColorRes color: Int) {
    // ContextCompat resolves the color resource against this view's context and its theme.
    this.setTextColor(ContextCompat.getColor(this.context, color))
}

/**
 * Dispatches on the runtime type. An Int is treated as a drawable resource for the left side, a
 * Drawable is placed on the left, and a String is loaded as a URL. Anything else, including the
 * default null, throws.
 */
fun TextView.setDrawableLeft(toLoad: Any? = null) {
    when (toLoad) {
        is Int -> {
            setDrawable(toLoad)
        }
        is Drawable -> {
            setDrawable(toLoad)
        }
        is String -> {
            setDrawableLeftFromUrl(toLoad)
        }
        else -> {
            throw Exception("Object type is not supported")
        }
    }
}

/**
 * Sets the Drawable (if any) to appear to the given left, top, right,
 * and bottom of the text.
 *
 * @param left Resource identifier of the left drawable.
 * @param top Resource identifier of the top drawable.
 * @param right Resource identifier of the right drawable.
 * @param bottom Resource identifier of the bottom drawable.
 */
fun TextView.setDrawable(
    @DrawableRes left: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes right: Int = 0,
    @DrawableRes bottom: Int = 0
) {
    // A resource id of 0 leaves that side empty. All four sides are replaced on every call.
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/**
 * setCompoundDrawablesWithIntrinsicBounds(Drawable left, @Nullable Drawable top,
 * @Nullable Drawable right, @Nullable Drawable bottom)
 * Sets the Drawables (if any) to appear to the left of, above, to the right of,
 * and below the text. Use null if you do not want a Drawable there.
 * The Drawables' bounds will be set to their intrinsic bounds.
 */
fun TextView.setDrawable(
    left: Drawable? = null,
    top: Drawable? = null,
    right: Drawable? = null,
    bottom: Drawable? = null,
    color: PagoColor? = null,
) {
    // A drawable is mutated before it is tinted, so the color filter is not shared with other
    // users of the same constant state. SRC_ATOP paints the color only over the drawable's opaque
    // pixels.
    color?.let {
        listOf(left, top, bottom, right).forEach { drawable ->
            (drawable?.mutate())?.let {
                it.colorFilter = PorterDuffColorFilter(
                    color.color,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }
    // Unlike setOrKeepDrawable, a null argument clears that side.
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/**
 * setCompoundDrawablesWithIntrinsicBounds(Drawable left, @Nullable Drawable top,
 * @Nullable Drawable right, @Nullable Drawable bottom)
 * Sets the Drawables (if any) to appear to the left of, above, to the right of,
 * and below the text. A null Drawable keeps the one already set there.
 * The Drawables' bounds will be set to their intrinsic bounds.
 */
fun TextView.setOrKeepDrawable(
    left: Drawable? = null,
    top: Drawable? = null,
    right: Drawable? = null,
    bottom: Drawable? = null,
    color: PagoColor? = null,
) {
    color?.let {
        listOf(left, top, bottom, right).forEach { drawable ->
            (drawable?.mutate())?.let {
                it.colorFilter = PorterDuffColorFilter(
                    color.color,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }
    // compoundDrawables is ordered left, top, right, bottom. Each null argument falls back to the
    // drawable already on that side, so this function can add drawables but cannot clear them.
    setCompoundDrawablesWithIntrinsicBounds(
        left ?: compoundDrawables[0],
        top ?: compoundDrawables[1],
        right ?: compoundDrawables[2],
        bottom ?: compoundDrawables[3]
    )
}

@Deprecated(
    "Use the more flexible setDrawableFromUrl extension function from Pago UI.",
    ReplaceWith("setDrawableFromUrl(urlLeft = url)")
)
/**
 * The target size is sizeDp converted to pixels for both width and height. Both callbacks go
 * through setDrawable with one Drawable, which places it on the left and empties the other three
 * sides. onLoadStarted is not overridden, so the placeholder reaches the view only through
 * onLoadCleared.
 */
fun TextView.setDrawableLeftFromUrl(url: String, sizeDp: Int = 16) {
    val outPixel = sizeDp.fromDpToPx
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.pago_ic_placeholder_photo)
        .into(object : CustomTarget<Drawable>(outPixel, outPixel) {
            override fun onLoadCleared(placeholder: Drawable?) {
                placeholder?.let { setDrawable(it) }
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                setDrawable(resource)
            }

        })
}

/**
 * Every side is cleared first, and then each non-null URL starts its own load. Because each
 * callback fills only its own side through setOrKeepDrawable, loads finishing in any order do not
 * wipe each other. A side whose URL is null stays empty, and color tints every loaded drawable.
 */
fun TextView.setDrawableFromUrl(
    urlLeft: String? = null,
    urlTop: String? = null,
    urlRight: String? = null,
    urlBottom: String? = null,
    sizeDp: Int = 16,
    color: PagoColor? = null,
) {
    setDrawable(null, null, null, null, null)
    urlLeft?.let {
        context.getDrawableFromUrl(it, sizeDp) { drawable ->
            setOrKeepDrawable(left = drawable, color = color)
        }
    }
    urlTop?.let {
        context.getDrawableFromUrl(it, sizeDp) { drawable ->
            setOrKeepDrawable(top = drawable, color = color)
        }
    }
    urlRight?.let {
        context.getDrawableFromUrl(it, sizeDp) { drawable ->
            setOrKeepDrawable(right = drawable, color = color)
        }
    }
    urlBottom?.let {
        context.getDrawableFromUrl(it, sizeDp) { drawable ->
            setOrKeepDrawable(bottom = drawable, color = color)
        }
    }
}

/**
 * Loads a drawable from an URL.
 */
fun Context.getDrawableFromUrl(url: String, sizeDp: Int = 16, drawableListener: (Drawable) -> Unit) {
    // Delegates with a square size, using sizeDp for both width and height.
    this.getDrawableFromUrl(url, sizeDp, sizeDp, drawableListener)
}

/**
 * Loads a drawable from an URL.
 */
fun Context.getDrawableFromUrl(
    url: String,
    widthDp: Int,
    heightDp: Int,
    drawableListener: (Drawable) -> Unit
) {
    // The listener can fire more than once: with the loaded resource, and later with the
    // placeholder when Glide clears the target. Sizes are converted from dp to pixels before being
    // passed to Glide.
    Glide
        .with(this)
        .load(url)
        .placeholder(R.drawable.pago_ic_placeholder_photo)
        .into(object : CustomTarget<Drawable>(widthDp.fromDpToPx, heightDp.fromDpToPx) {
            override fun onLoadCleared(placeholder: Drawable?) {
                placeholder?.let { drawableListener(it) }
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                drawableListener(resource)
            }
        })
}

/**
 * lastClickTime is captured per call, so each view set up this way keeps its own throttle. A click
 * is accepted only when more than 1000 ms have passed since the last accepted one. For example,
 * after a click accepted at 5000, a click at 5800 is ignored, one at exactly 6000 is ignored, and
 * one at 6001 runs. The time is stamped after the listener returns, so a slow listener lengthens
 * the window.
 */
fun View.clickListener(listener: (() -> Unit)? = null) {
    var lastClickTime: Long = 0

    (this).setOnClickListener {
        // To avoid double clicks
        if (System.currentTimeMillis() > lastClickTime + 1000) {
            listener?.invoke()
            lastClickTime = System.currentTimeMillis()
        }
    }
}

/**
 * Takes a color resource id and resolves it through the context, whereas setBackgroundTintRGB
 * expects an already resolved ARGB value.
 */
fun View.setBackgroundTint(@ColorRes tintColor: Int) {
    backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, tintColor))
}

fun View.setBackgroundTintRGB(@ColorInt tintColor: Int) {
    backgroundTintList = ColorStateList.valueOf(tintColor)
}

fun View.removeBackgroundTint() {
    // Clears the tint list on the current background drawable.
    DrawableCompat.setTintList(DrawableCompat.wrap(background), null)
}

/**
 * Center-crop is applied to the request only when withCenterCrop is true.
 */
fun ImageView.loadImage(byteArray: ByteArray, withCenterCrop: Boolean = true) {
    val glideBuilder = Glide.with(context)
        .load(byteArray)
    if (withCenterCrop) glideBuilder.centerCrop()
    glideBuilder.into(this)
}

fun ImageView.loadImage(image: String, placeholderResId: Int? = null) {
    // Loading is skipped in edit mode, such as the layout preview. A string that matches a web URL
    // is loaded as it is; any other string is treated as an image name and turned into a themed
    // URL. Without a placeholder, the transparent color resource is shown while loading.
    if (!isInEditMode) Glide.with(context)
        .load(if (Patterns.WEB_URL.matcher(image).matches()) image else image.createImageUrl())
        .placeholder(placeholderResId ?: android.R.color.transparent)
        .into(this)
}

/**
 * Inside apply, this refers to the theme, so the labeled this@createImageUrl is needed to reach
 * the receiver string. The name "logo" becomes baseUrl, then integratorPrefix, then "logo.png".
 */
internal fun String.createImageUrl(): String {
    PagoUiConfigurator.configValue.theme.apply {
        // Image names are prefixed with the integrator prefix, if any.
        return "$baseUrl$integratorPrefix${this@createImageUrl}.png"
    }
}

/**
 * Builds the URL the same way as createImageUrl but with a .json extension.
 */
internal fun String.createLottieUrl(): String {
    PagoUiConfigurator.configValue.theme.apply {
        // Animation names are prefixed with the integrator prefix, if any.
        return "$baseUrl$integratorPrefix${this@createLottieUrl}.json"
    }
}

/**
 * Returns null, and never runs the action, when the view has no lifecycle owner in its tree.
 * Otherwise the job belongs to the lifecycle's coroutine scope, so it is cancelled on destroy and
 * the action is skipped if the delay has not finished.
 */
fun View.delayOnLifecycle(
    duration: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    action: () -> Unit
): Job? {
    return findViewTreeLifecycleOwner()?.let {
        it.lifecycle.coroutineScope.launch(dispatcher) {
            delay(duration)
            action()
        }
    }
}

/**
 * The type check runs immediately, but the margins are written in a posted runnable, so they apply
 * after the current message is handled. Null arguments keep the existing margin, and values are in
 * pixels. requestLayout is needed because changing margin fields alone does not trigger a new
 * layout.
 */
fun View.updateMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        post {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(left ?: lp.leftMargin,
                top ?: lp.topMargin,
                right ?: lp.rightMargin,
                bottom ?: lp.bottomMargin)
            this.requestLayout()
        }
    }
}

/**
 * Writes the fields directly, without posting or requesting a layout, so the change shows on the
 * next layout pass. Adding 0.5 and then calling toInt rounds to the nearest pixel: 8f at density
 * 2.625 gives 21.5, which becomes 21.
 */
fun View.marginDp(
    left: Float? = null,
    top: Float? = null,
    right: Float? = null,
    bottom: Float? = null
) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        left?.let { lp.leftMargin = left.fromDpToPx.toInt() }
        top?.let { lp.topMargin = top.fromDpToPx.toInt() }
        right?.let { lp.rightMargin = right.fromDpToPx.toInt() }
        bottom?.let { lp.bottomMargin = bottom.fromDpToPx.toInt() }
    }
}

/**
 * Same as marginDp, except the values are already in pixels.
 */
fun View.marginPx(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        left?.let { lp.leftMargin = left.toInt() }
        top?.let { lp.topMargin = top.toInt() }
        right?.let { lp.rightMargin = right.toInt() }
        bottom?.let { lp.bottomMargin = bottom.toInt() }
    }
}

/**
 * The block runs only when the current layout params are of type T; otherwise it is silently
 * skipped. Nothing is reassigned and no layout is requested.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    if (layoutParams is T) block(layoutParams as T)
}

/**
 * The view's Z position and shadow depth come from elevation plus translationZ.
 */
fun View.setShadow(elevationValue: Float, translationZValue: Float) {
    this.elevation = elevationValue
    this.translationZ = translationZValue
}

/**
 * Tints the image content through ImageViewCompat, not the view background.
 */
fun ImageView.setImageTint(@ColorInt tint: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tint))
}

/**
 * Sets the text style to this TextView using the specified textStyleKey and animation configuration.
 *
 * @param textStyleKey The key representing the desired text style from the Pago SDK.
 * @param animationConfig The configuration for animating text changes (default is PagoTextViewAnimationConfig()).
 */
internal fun TextView.setTextStyle(
    textStyleKey: String,
    animationConfig: PagoTextViewAnimationConfig = PagoTextViewAnimationConfig()
) {
    val textStyle = getTextStyle(textStyleKey)

    // Set the text size.
    textSize = textStyle.textSize.toFloat()
    // Set if the text should be all caps or default case.
    isAllCaps = textStyle.isAllCaps
    // Set the typeface for the text style.
    setTypeface(textStyle.fontStyle)

    // Interpolates in ARGB from the currently shown color to the style's color, updating the text
    // color on every animation frame.
    if (animationConfig.animateColorChange) {
        ValueAnimator.ofArgb(currentTextColor, textStyle.getTextColor()).apply {
            duration = animationConfig.colorChangeDuration
            addUpdateListener { animator ->
                setTextColor(animator.animatedValue as Int)
            }
        }.start()
    } else {
        // Set the text color without animation
        setTextColor(textStyle.getTextColor())
    }
}

/**
 * Sets the typeface of the TextView using the provided [fontStyle] name.
 * This extension function retrieves the Typeface using PagoUiConfigurator.font.getTypeface(fontStyle).
 * Does nothing while the TextView is in edit mode.
 *
 * @param fontStyle The name of the font style to set.
 * @throws PagoException If the PagoFont instance or the Typeface for [fontStyle] is not available.
 */
fun TextView.setTypeface(fontStyle: String) {
    // Skipped in edit mode so previews can render without a configured font. setTypeface returns
    // Unit rather than null, so the throw happens only when the font or the typeface for fontStyle
    // is null.
    if (!isInEditMode) {
        PagoUiConfigurator.font?.getTypeface(fontStyle)?.let { typeface ->
            setTypeface(typeface)
        } ?: throw PagoException("A PagoFont instance must be provided before starting the SDK.")
    }
}

/**
 * Sets the background color, corner radius, border, and shadow for a View.
 *
 * @param backgroundColor The background color of the View.
 * @param cornerRadius The corner radius of the View in dp (default is 0).
 * @param border The border configuration for the View (default is null).
 * @param shadow The shadow configuration for the View (default is null).
 */
fun View.setBackground(
    backgroundColor: PagoBackground,
    cornerRadius: Int = 0,
    border: PagoBorder? = null,
    shadow: PagoShadow? = null
) {
    // Each call builds a new GradientDrawable and replaces the background. cornerRadius is given
    // in dp and converted with rounding, so 8 dp at density 2 gives 16f pixels.
    val backgroundDrawable: GradientDrawable = backgroundColor.getGradientDrawable()

    // Set the corner radius for the GradientDrawable
    val cornerRadiusInPixels = cornerRadius.fromDpToPx.toFloat()
    backgroundDrawable.cornerRadius = cornerRadiusInPixels

    // Set the border width and color for the GradientDrawable
    border?.let { pagoBorder ->
        if (pagoBorder.hasBorder()) {
            // The stroke is added only when the border reports that it has one.
            backgroundDrawable.setStroke(pagoBorder.widthPx, pagoBorder.getColor())
        }
    }

    // Set the shadow elevation and translation Z
    shadow?.let { pagoShadow ->
        if (pagoShadow.haveShadow()) {
            // When no shadow is given, or haveShadow is false, the view keeps any elevation and
            // translationZ it already had.
            setShadow(pagoShadow.elevationPx, pagoShadow.translationZ)
        }
    }

    // Set the GradientDrawable as the background of the View
    background = backgroundDrawable
}

private fun CompoundButton.setInputSelectorColors(
    uncheckedColor: Int,
    checkedColor: Int,
) {
    // A negative state attribute means that state must be absent. The first entry therefore
    // matches unchecked buttons and the second matches checked ones, and because the two sets
    // never overlap their order does not matter.
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        ),
        intArrayOf(
            uncheckedColor,
            checkedColor
        )
    )

    // Set the color state list for the button.
    buttonTintList = colorStateList
}

internal fun CheckBox.setCheckBoxColors() {
    // Takes both colors from the checkbox section of the current configuration.
    PagoUiConfigurator.configValue.checkbox.apply {
        setInputSelectorColors(
            uncheckedColor = uncheckedColor.color,
            checkedColor = checkedColor.color
        )
    }
}

internal fun RadioButton.setRadioButtonColors() {
    // Takes both colors from the radioGroup section of the current configuration.
    PagoUiConfigurator.configValue.radioGroup.apply {
        setInputSelectorColors(
            uncheckedColor = uncheckedColor.color,
            checkedColor = checkedColor.color
        )
    }
}

/**
 * Saturation 0 turns the image grey. postConcat then applies the scale after that, leaving red and
 * green as they are, multiplying blue by 1.35 and alpha by 0.7. A grey of 100 becomes red 100,
 * green 100, blue 135, and full alpha 255 becomes about 178. ColorMatrix has no colorFilter, so
 * the assignment inside apply reaches the ImageView's.
 */
fun ImageView.desaturate() {
    ColorMatrix().apply {
        setSaturation(0f)

        val scaleMatrix = ColorMatrix()
        scaleMatrix.setScale(1f, 1f, 1.35f, 0.7f)
        postConcat(scaleMatrix)

        colorFilter = ColorMatrixColorFilter(this)
    }
}

/**
 * Same per-view 1000 ms throttle as clickListener, with its own captured timestamp.
 */
internal fun View.setDoubleClickListener(listener: (() -> Unit)? = null) {
    var lastClickTime: Long = 0

    (this).setOnClickListener {
        // To avoid double clicks
        if (System.currentTimeMillis() > lastClickTime + 1000) {
            listener?.invoke()
            lastClickTime = System.currentTimeMillis()
        }
    }
}
