// Stand-in for com.roughike.bottombar (BottomBar, not served): a row of tabs read from the XML resource named by
// app:bb_tabXmlResource (<tabs><tab id="@+id/.." icon="@drawable/.." title="@string/.."/></tabs>), with badges.
package com.roughike.bottombar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import org.xmlpull.v1.XmlPullParser

fun interface OnTabSelectListener {
    fun onTabSelected(tabId: Int)
}

class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val tabs = ArrayList<BottomBarTab>()
    private var listener: OnTabSelectListener? = null
    /**
     * No tab is selected until selectTabAtPosition runs, so a listener set first hears nothing.
     * The library selects its default tab when the tabs are built and reports it on
     * setOnTabSelectListener.
     */
    private var selected = -1
    private var titleTextAppearance = 0
    private var hideBadgesWhenActive = true

    init {
        orientation = HORIZONTAL
        val xml = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "bb_tabXmlResource", 0) ?: 0
        if (xml != 0) readTabs(xml)
    }

    private fun readTabs(xmlRes: Int) {
        val parser = resources.getXml(xmlRes)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG || parser.name != "tab") continue
            val id = parser.getAttributeResourceValue(null, "id", NO_ID)
            val titleRes = parser.getAttributeResourceValue(null, "title", 0)
            val title = if (titleRes != 0) context.getString(titleRes) else parser.getAttributeValue(null, "title") ?: ""
            val icon = parser.getAttributeResourceValue(null, "icon", 0)
            addTab(id, title, icon)
        }
    }

    private fun addTab(id: Int, title: String, icon: Int) {
        val tab = BottomBarTab(context, title, icon)
        tab.id = id
        val position = tabs.size
        tab.setOnClickListener { selectTabAtPosition(position, true) }
        tabs.add(tab)
        addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTabTitleTextAppearance(textAppearance: Int) {
        titleTextAppearance = textAppearance
        tabs.forEach { it.titleView.setTextAppearance(textAppearance) }
    }

    fun setBadgesHideWhenActive(hide: Boolean) {
        hideBadgesWhenActive = hide
    }

    /** The listener is told of the current tab at once, as the library does. */
    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
        if (selected >= 0) listener.onTabSelected(tabs[selected].id)
    }

    fun findPositionForTabWithId(id: Int): Int = tabs.indexOfFirst { it.id == id }

    fun selectTabAtPosition(position: Int, animate: Boolean) {
        // A position outside the tabs is ignored here, whereas the library throws
        // IndexOutOfBoundsException.
        if (position !in tabs.indices) return
        selected = position
        tabs.forEachIndexed { i, t -> t.isActive = i == position; if (i == position && hideBadgesWhenActive) t.removeBadge() }
        listener?.onTabSelected(tabs[position].id)
    }

    fun getTabAtPosition(position: Int): BottomBarTab = tabs[position]

    fun getTabWithId(id: Int): BottomBarTab = tabs.first { it.id == id }

    val tabCount: Int get() = tabs.size
}

/** One tab: its title (with the icon above) and a badge with a count. */
class BottomBarTab(context: Context, val title: String, iconRes: Int) : LinearLayout(context) {
    val titleView = TextView(context)
    private val badgeView = TextView(context)

    var isActive = false
        set(value) {
            field = value
            titleView.setTextColor(if (value) Color.rgb(0, 120, 215) else Color.GRAY)
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        titleView.text = title
        titleView.gravity = Gravity.CENTER
        if (iconRes != 0) titleView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
        titleView.setTextColor(Color.GRAY)
        badgeView.visibility = GONE
        badgeView.setTextColor(Color.WHITE)
        badgeView.setBackgroundColor(Color.RED)
        addView(badgeView)
        addView(titleView)
    }

    /** Shows the count as a badge; 0 or less removes it. */
    fun setBadgeCount(count: Int) {
        if (count <= 0) return removeBadge()
        badgeView.text = count.toString()
        badgeView.visibility = VISIBLE
    }

    fun removeBadge() {
        badgeView.text = ""
        badgeView.visibility = GONE
    }

    val badgeCount: Int get() = badgeView.text.toString().toIntOrNull() ?: 0
}
