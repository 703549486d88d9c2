/*
 * Shows a labelled checkbox row whose colours and icons come from one of two Theme entries, chosen
 * by a styled XML attribute. A tap on the row flips checked. The setter redraws the icon and
 * notifies the registered listener. setLinkText can replace the label with text whose given
 * phrases are clickable, and each phrase either opens a URL or reports a link id back to the
 * caller.
 */
package com.talnetix.amparcat.ui.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppFormCheckboxBinding
import com.talnetix.amparcat.utils.ClickSpan
import com.talnetix.amparcat.utils.UrlUtils
import java.util.ArrayList

class AppFormCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: AppFormCheckboxBinding =
        AppFormCheckboxBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: Listener? = null
    private var theme: Theme = Theme.Normal

    /**
     * Fires the listener on every assignment, including programmatic ones and ones that set the
     * same value again.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            updateUI()
            listener?.onCheckedChange(this, value)
        }

    init {
        // Attribute index 1 supplies the label text, which is null when absent. Index 0 supplies
        // the theme index, which defaults to 0. The array is recycled in finally, even if a read
        // throws.
        val (labelText, themeIndex) = context.theme.obtainStyledAttributes(
            attrs, R.styleable.AppFormCheckbox, 0, 0
        ).let {
            try {
                it.getString(1) to it.getInt(0, 0)
            } finally {
                it.recycle()
            }
        }
        // The index selects by enum order, so 0 gives Normal and 1 gives Inverted. Any other value
        // throws an out-of-bounds exception.
        theme = Theme.values()[themeIndex]
        binding.root.setOnClickListener {
            checked = !checked
        }
        binding.label.setText(labelText)
        updateUI()
    }

    fun setOnCheckedChangeListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Replaces the label text, then makes each link's text clickable in the theme's link colour.
     */
    fun setLinkText(activity: Activity, message: String, links: List<ClickSpan.LinkData> = ArrayList(), onClick: ((String) -> Unit)? = null) {
        binding.label.setText(message)
        links.forEach {
            ClickSpan.clickify(binding.label, it.text, theme.linkColor) {
                // A link with a null or empty url reports its id through onClick. Otherwise its
                // url is opened in the given activity.
                if (it.url.isNullOrEmpty()) {
                    onClick?.invoke(it.id)
                } else {
                    UrlUtils.openUrlIn(activity, it.url)
                }
            }
        }
    }

    private fun updateUI() {
        binding.label.setTextColor(ContextCompat.getColor(context, theme.textColorResId))
        // The icon follows the current checked value, using the active theme's checked or
        // unchecked drawable.
        binding.checkboxIcon.setImageResource(if (checked) theme.checkedIconResId else theme.uncheckedIconResId)
    }

    fun clearBackground() {
        binding.root.background = null
    }

    interface Listener {
        fun onCheckedChange(checkbox: AppFormCheckbox, checked: Boolean)
    }

    /**
     * Each entry holds resource ids for text colour, checked icon, unchecked icon and link colour.
     * Both entries share the same link colour.
     */
    enum class Theme(
        val textColorResId: Int,
        val checkedIconResId: Int,
        val uncheckedIconResId: Int,
        val linkColor: Int
    ) {
        Normal(
            R.color.parking_date_color,
            R.drawable.checked,
            R.drawable.circle_notify_when_expired,
            R.color.login_btn_light
        ),
        Inverted(
            R.color.white,
            R.drawable.ic_checked_inverted,
            R.drawable.ic_unchecked_inverted,
            R.color.login_btn_light
        )
    }
}
