/*
 * Base screen for a list backed by a RecyclerView, with a loading view, an empty-text view, an
 * optional description (as an info box or handed to the adapter), an optional search input and an
 * optional call-to-action button. Subclasses implement loadData. onStart calls reloadData, which
 * clears the adapter, shows loading and then sets the returned items. When paging is on, scrolling
 * to the end fetches the next offset through onScrollToEnd, and a generation counter drops page
 * results that arrive after a reload. Every change to loading state or items goes through
 * updateUI, which sets visibility from isLoading and the adapter's item count.
 */
package com.talnetix.amparcat.ui.base.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentBaseListBinding
import com.talnetix.amparcat.ui.base.BaseBindingFragment

import bolts.Task

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel

/**
 * String resource ids use 0 to mean unset; searchInputPlaceholderResId is treated as unset when
 * null or not positive.
 */
abstract class BaseListFragment<T>(
    @StringRes titleResId: Int = 0,
    title: String? = null,
    @StringRes private val descriptionResId: Int = 0,
    @StringRes private var emptyTextResId: Int = 0,
    private var emptyText: String? = null,
    @StringRes private val ctaButtonResId: Int = 0,
    private val descriptionInList: Boolean = false,
    private val drawItemDivider: Boolean = true,
    private val pagingEnabled: Boolean = false,
    protected val pagingSize:Int = 20,
    private val showSearchInput: Boolean = false,
    private val searchInputPlaceholder: String? = null,
    @StringRes private val searchInputPlaceholderResId: Int? = null
) : BaseBindingFragment<FragmentBaseListBinding>(titleResId, title = title), BaseListAdapter.ClickListener<T> {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = FragmentBaseListBinding.inflate(inflater, container,false)

    companion object {
        const val TAG = "BaseListFragment"
    }

    private var adapter:BaseListAdapter<T>? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private var isLoading = false
    /**
     * Bumped by each reloadData; a page callback compares it with the value it captured and
     * ignores results from before a reload.
     */
    private var loadGeneration = 0
    /**
     * Latest text from the search input, which the debounce compares against to decide whether a
     * delayed query is still current.
     */
    internal var searchText:String? = null
    private val queryChannel = BroadcastChannel<String>(Channel.CONFLATED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    open fun createAdapter(): BaseListAdapter<T> {
        return BaseListAdapter(this)
    }

    /**
     * Returns 0 before onViewCreated has created the adapter.
     */
    fun getItemCount() = adapter?.items?.size ?: 0

    protected open fun onViewCreatedInternal() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCtaButtonResId(ctaButtonResId)
        setupEmptyText()

        // The adapter must exist before setupDescription, because setDescriptionText writes
        // adapter.description.
        adapter = createAdapter()
        Log.d(TAG, "onViewCreated adapter=$adapter")

        binding?.listView?.let { listView ->
            val linearLayoutManager = LinearLayoutManager(context)
            listView.layoutManager = linearLayoutManager
            listView.adapter = adapter

            // pagingSize is passed to the scroll listener, and its load-more callback only
            // forwards the page and total count to onScrollToEnd.
            scrollListener =
                object : EndlessRecyclerViewScrollListener(linearLayoutManager, pagingSize) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                        onScrollToEnd(page, totalItemsCount)
                    }
                }
            listView.addOnScrollListener(scrollListener!!)
        }

        if (drawItemDivider) {
            setupItemDivider()
        }
        setupDescription()
        setupSearchInput()

        binding?.ctaButton?.setOnClickListener { onCtaButtonPress() }

        onViewCreatedInternal()
        // This runs with isLoading false and an empty adapter, so the empty text shows until
        // onStart starts a load.
        updateUI()
    }

    @CallSuper
    protected open fun setupItemDivider() {
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.list_divider)?.let {
                dividerItemDecoration.setDrawable(it)
            }
        }
        binding?.listView?.addItemDecoration(dividerItemDecoration)
    }

    private fun setCtaButtonResId(@StringRes resId:Int) {
        binding?.ctaButton?.let { ctaButton ->
            if (resId != 0) {
                ctaButton.visibility = View.VISIBLE
                ctaButton.setText(resId)
            } else {
                ctaButton.visibility = View.GONE
            }
        }
    }

    private fun setupDescription() {
        // Text from buildDescriptionText takes priority over descriptionResId; if both give
        // nothing, the info box is hidden and the adapter gets no description.
        val text = this.buildDescriptionText() ?: if (descriptionResId != 0) getString(descriptionResId) else null
        setDescriptionText(text)
    }

    private fun setDescriptionText(text: String?) {
        if (text != null) {
            // In-list mode hands the text to the adapter and hides the info box; onScrollToEnd
            // then subtracts one from the total count for that extra row.
            if (descriptionInList) {
                adapter?.description = text
                binding?.infoBox?.visibility = View.GONE
            } else {
                adapter?.description = null
                binding?.infoBox?.visibility = View.VISIBLE
                binding?.infoBox?.setMessage(text)
            }
        } else {
            adapter?.description = null
            binding?.infoBox?.visibility = View.GONE
        }
    }

    private fun setupSearchInput() {
        binding?.searchInput?.visibility = if (showSearchInput) View.VISIBLE else View.GONE
        binding?.searchInput?.setTextWatcher { editable ->
            val query = editable?.toString()
            this.searchText = query

            // Debounce: only report the query if it is still current after the delay
            GlobalScope.launch {
                // Each keystroke starts its own 500 ms delay. Typing "a", "ab" and "abc" quickly
                // results in a single onSearchTextChanged("abc"). If the fragment has no activity
                // when the delay ends, nothing is reported.
                Task.delay(500).continueWith {
                    if (searchText != query) {
                        return@continueWith
                    }
                    activity?.runOnUiThread {
                        onSearchTextChanged(searchText)
                    }
                }
            }
        }
        // A positive resource id wins; otherwise the plain string is used, which may be null and
        // clears the hint.
        val placeholder = when {
            (searchInputPlaceholderResId != null && searchInputPlaceholderResId > 0) -> getString(searchInputPlaceholderResId)
            else -> searchInputPlaceholder
        }
        setSearchInputPlaceholderText(placeholder)
    }

    private fun setSearchInputPlaceholderText(text: String?) {
        binding?.searchInput?.setHint(text)
    }

    protected open fun onSearchTextChanged(text:String?) {
    }

    override fun onItemPressed(item: T, position: Int?) {
        // A null position means no scroll.
        position?.toInt()?.let {
            binding?.listView?.smoothScrollToPosition(it)
        }
    }

    protected open fun buildDescriptionText(): String? {
        return null
    }

    @CallSuper
    protected open fun onCtaButtonPress() {

    }

    /**
     * Each setter clears the other source so that setupEmptyText shows the one just set.
     */
    protected fun setEmptyText(@StringRes resId:Int) {
        emptyTextResId = resId
        emptyText = null
        setupEmptyText()
    }

    protected fun setEmptyText(text:String?) {
        emptyTextResId = 0
        emptyText = text
        setupEmptyText()
    }

    /**
     * When neither a resource id nor a string is set, the view keeps whatever text it already has.
     */
    internal open fun setupEmptyText() {
        binding?.emptyTextView?.let { emptyTextView ->
            when {
                emptyTextResId != 0 -> emptyTextView.setText(emptyTextResId)
                emptyText != null -> emptyTextView.text = emptyText
            }
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()

        // Runs on every start, so coming back to the fragment refetches the list from offset 0.
        reloadData()
    }

    private fun updateUI() {
        if (isLoading) {
            Log.d(TAG, "updateUI for loading")
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.listView?.visibility = View.GONE
            binding?.emptyTextView?.visibility = View.GONE
        } else {
            val items = adapter?.items
            Log.d(TAG, "updateUI for not loading count=${items?.size ?: 0}")
            binding?.loadingView?.visibility = View.GONE
            binding?.listView?.visibility = View.VISIBLE
            binding?.emptyTextView?.let { emptyTextView ->
                emptyTextView.visibility = if (adapter != null && items != null && items.size > 0) View.GONE else View.VISIBLE
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        updateUI()
    }

    protected fun setItems(items: List<T>) {
        adapter?.setItems(items)
        updateUI()
    }

    protected fun appendItems(items: List<T>) {
        adapter?.appendItems(items)
        updateUI()
    }

    fun reloadData() {
        adapter?.clearItems()
        // The adapter is cleared and the generation bumped before loading starts, so any page
        // request still in flight is discarded when it returns.
        loadGeneration++
        setLoading(true)
        // Uses the default offset of 0; a null items result leaves the list cleared.
        loadData { items, error ->
            Log.d(TAG, "tryLoadData loaded ${items?.size} items")

            setLoading(false)
            items?.let {
                setItems(it)
            }
        }
    }

    abstract fun loadData(offset: Int = 0, callback:(items:List<T>?, error:String?) -> Unit)

    protected fun onScrollToEnd(page:Int, totalCount:Int) {
        // Prevents overlapping requests, both during the initial load and while a page is loading.
        if (isLoading) {
            Log.d(TAG, "onScrollToEnd already isLoading")
            return
        }
        if (pagingEnabled) {
            // Example with pagingSize 20 and a description row: totalCount 41 gives 40 items, the
            // remainder is 0, and the next load uses offset 40. With 35 items the remainder is 15,
            // so the last page was short and no further load happens.
            val totalItemCount = totalCount - (if (adapter?.description == null) 0 else 1)
            val remItem = (totalItemCount % pagingSize)
            if (remItem != 0) {
                Log.d(TAG, "onScrollToEnd remItem=$remItem")
                return
            }
            setLoading(true)
            // Captured so that a reloadData finishing before this page arrives makes the page
            // result stale.
            val generation = loadGeneration
            loadData(offset = totalItemCount) { items, error ->
                if (generation != loadGeneration) {
                    return@loadData
                }
                Log.d(TAG, "onScrollToEnd loaded ${items?.size} items")
                setLoading(false)
                items?.let {
                    appendItems(it)
                }
            }
        }
    }
}
