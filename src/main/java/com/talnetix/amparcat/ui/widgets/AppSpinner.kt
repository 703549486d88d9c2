/*
 * Combines a label and a spinner in one RelativeLayout, filling the spinner through an
 * ArrayAdapter of SpinnerData items and passing selection events to a single listener. Callers
 * replace the items with setData, read the current item with getSelectedItem, and can move the
 * selection silently with setSelectedItemPositionWith. The preventDispatch flag ties that call to
 * the next onItemSelected callback, which it swallows once. Each item supplies its own title, and
 * its text is gray when it is the empty-choice placeholder and black otherwise.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppSpinnerBinding

class AppSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), AdapterView.OnItemSelectedListener {

    /**
     * Set just before a programmatic selection change, and cleared by the first onItemSelected
     * callback that follows.
     */
    private var preventDispatch = false
    private val binding: AppSpinnerBinding
    private var adapter: AppSpinnerAdapter

    init {
        var message: String? = null

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppSpinner,
            0, 0
        ).apply {
            try {
                message = getString(0)
            } finally {
                recycle()
            }
        }

        binding = AppSpinnerBinding.inflate(LayoutInflater.from(context), this, true)

        binding.label.text = message
        adapter = AppSpinnerAdapter(context)
        binding.spinner.adapter = adapter

        binding.spinner.setOnItemSelectedListener(this)
    }

    fun getLabelView(): TextView = binding.label

    fun getSpinnerView(): AppCompatSpinner = binding.spinner

    fun <T : SpinnerData> setData(list: List<T>) {
        adapter.clear()
        adapter.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun getSelectedItem(): SpinnerData? {
        val position = binding.spinner.selectedItemPosition
        // Returns null when nothing is selected, where the position is -1, or when the position is
        // past the current item count.
        return if (position in 0 until adapter.count) adapter.getItem(position) else null
    }

    fun setSelectedItemPositionWith(position: Int, preventDispatch: Boolean) {
        // The flag is set only when the position actually changes. The spinner sends no selection
        // event for an unchanged position, so a set flag would then swallow the next real
        // selection.
        this.preventDispatch = preventDispatch && position != selectedItemPosition
        selectedItemPosition = position
    }

    var selectedItemPosition: Int
        get() = binding.spinner.selectedItemPosition
        set(position) {
            binding.spinner.setSelection(position)
        }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (preventDispatch) {
            preventDispatch = false
            return
        }
        // The item passed on may be null, because the adapter is typed on nullable SpinnerData.
        listener?.onItemSelected(this, position, adapter.getItem(position))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // ignored
    }

    var listener: Listener? = null

    interface Listener {
        fun onItemSelected(appSpinner: AppSpinner, position: Int, item: SpinnerData?)
    }

    /**
     * An item shown by [AppSpinner]; its title is resolved with the given [Context].
     */
    interface SpinnerData {
        fun getTitle(context: Context): String

        val isEmptySelection: Boolean
    }

    open class BaseSpinnerData(
        val title: String, override val isEmptySelection: Boolean =
            false
    ) : SpinnerData {
        /**
         * The title is fixed at construction, so the context argument is not used.
         */
        override fun getTitle(context: Context): String = title
    }

    class AppSpinnerAdapter(
        context: Context
    ) : ArrayAdapter<SpinnerData?>(context, R.layout.app_spinner_item) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return initView(position, convertView, parent)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return initView(position, convertView, parent)
        }

        /**
         * Closed and drop-down rows share one layout and reuse convertView when one is given. For
         * a null item the title view is left untouched.
         */
        private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.app_spinner_item, parent, false)
            val titleTextView: TextView = view.findViewById(R.id.title)
            val spinnerData = getItem(position)
            spinnerData?.let {
                titleTextView.text = it.getTitle(context)
                titleTextView.setTextColor(context.resources.getColor(if (it.isEmptySelection) R.color.gray_text else R.color.black))
            }
            return view
        }
    }
}
