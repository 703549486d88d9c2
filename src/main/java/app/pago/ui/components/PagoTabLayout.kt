/*
 * A TabLayout that builds one tab per label with a custom label view, styles each label from a
 * theme config picked by tab type, and keeps its selection in step with a ViewPager2 both ways.
 * setTabs builds the tabs with the first one styled as selected. configureWithViewPager links page
 * changes to updateSelectedTab and tab taps to the pager's current item. The label styling reads
 * config, so config must be assigned before any tab is styled; init does this with FREEMIUM. Two
 * flags shared by all tabs turn off color animation only for the first selected and first
 * unselected styling.
 */
package app.pago.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.pago.ui.R
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoTabNavbarConfig
import app.pago.ui.databinding.PagoTabLayoutViewBinding
import app.pago.ui.databinding.PagoTabViewBinding
import app.pago.ui.model.PagoTabType
import app.pago.ui.model.PagoTextViewAnimationConfig
import app.pago.ui.setTextStyle

internal class PagoTabLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(ctx, attrs, defStyleAttr), UIBehaviour by UIBehaviourDelegation() {

    private val binding: PagoTabLayoutViewBinding

    /**
     * Last label list passed to setTabs, compared by content so an equal list skips the rebuild.
     */
    private var currentTabs = emptyList<String>()

    private lateinit var config: PagoTabNavbarConfig

    /**
     * Shared by every tab, not kept per tab: after the first selected-style call, all later ones
     * animate.
     */
    private var firstTimeLoadingSelectedTab = true

    private var firstTimeLoadingUnselectedTab = true

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.pago_tab_layout_view, this, false)
        binding = PagoTabLayoutViewBinding.bind(this)
        // Must run before any tab exists, because the label styling and the indicator color both
        // read config.
        setConfig(
            PagoTabType.FREEMIUM
        )
        binding.root.setTabRippleColor(null)
    }

    fun setTabs(tabs: List<String>) {
        if (tabs == currentTabs) return
        currentTabs = tabs
        removeAllTabs()
        // Only index 0 starts as selected. With three labels, tab 0 gets the selected style with
        // no animation, tab 1 gets the unselected style with no animation, and tab 2 gets the
        // unselected style with a color animation.
        tabs.forEachIndexed { index, tab ->
            addTab(newTab(tab, index == 0))
        }
    }

    /**
     * Updates only the indicator and background; existing labels take the new font styles the next
     * time they are selected or unselected.
     */
    fun setConfig(pagoTabType: PagoTabType) {
        config = when (pagoTabType) {
            PagoTabType.BILLS -> PagoUiConfigurator.configValue.theme.tabNavbar
            PagoTabType.FREEMIUM -> PagoUiConfigurator.configValue.theme.tabNavbarLight
        }
        setupSelectedTabIndicator(this)
        setBackgroundColor(config.backgroundColor.color)
    }

    private fun newTab(label: String, isSelected: Boolean): Tab {
        val tab = newTab()
        val tabBinding = PagoTabViewBinding.inflate(LayoutInflater.from(context))
        onBindTabView(tabBinding, label, isSelected)
        tab.customView = tabBinding.root
        return tab
    }

    private fun onBindTabView(binding: PagoTabViewBinding, label: String, isSelected: Boolean) {
        binding.tabLabel.apply {
            text = label
            if (isSelected) {
                setStyleForSelectedTab(this)
            } else {
                setStyleForUnselectedTab(this)
            }
        }
    }

    fun configureWithViewPager(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateSelectedTab(position)
            }
        })
        addOnTabSelectedListener(object: OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                // When updateSelectedTab calls selectTab after a page change, the pager already
                // shows that item, so this returns and the labels are not styled twice.
                if (viewPager.currentItem == tab?.position) return
                // A null tab falls back to position 0.
                viewPager.currentItem = tab?.position ?: 0
                onSelectTab(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: Tab?) {
                onUnselectTab(tab?.position ?: 0)
            }

            override fun onTabReselected(tab: Tab?) {}
        })
    }

    fun onSelectTab(position: Int) {
        getTabBinding(position)?.let { binding -> onSelectTab(binding) }
    }

    fun onUnselectTab(position: Int) {
        getTabBinding(position)?.let { binding -> onUnselectTab(binding) }
    }

    /**
     * Returns null when there is no tab at the position, the tab has no custom view, or binding
     * the view throws.
     */
    private fun getTabBinding(position: Int): PagoTabViewBinding? {
        val tab = getTabAt(position)
        return if (tab?.customView == null) null
        else {
            try {
                PagoTabViewBinding.bind(tab.customView!!)
            } catch (ex: Exception) {
                null
            }
        }
    }

    /**
     * For example, with tab 0 selected and page 2 shown, tab 0 gets the unselected style and tab 2
     * the selected style, then selectTab(2) moves the indicator.
     */
    private fun updateSelectedTab(position: Int) {
        if (selectedTabPosition == position) return
        getTabBinding(selectedTabPosition)?.let { oldTab ->
            onUnselectTab(oldTab)
        }
        getTabBinding(position)?.let { newTab ->
            onSelectTab(newTab)
        }
        selectTab(getTabAt(position))
    }

    private fun onSelectTab(tab: PagoTabViewBinding) {
        tab.tabLabel.apply {
            setStyleForSelectedTab(this)
        }
    }

    private fun onUnselectTab(tab: PagoTabViewBinding) {
        tab.tabLabel.apply {
            setStyleForUnselectedTab(this)
        }
    }

    /**
     * Takes a rounded drawable, centers it vertically behind the tab and tints it with
     * config.indicatorColor; if the drawable is missing, the default indicator stays but still
     * gets the gravity and color.
     */
    private fun setupSelectedTabIndicator(tabLayout: TabLayout) {
        val indicatorDrawable = tabLayout.context.getDrawable(R.drawable.pago_white_rectangle_rounded_10)
        if (indicatorDrawable != null) {
            tabLayout.setSelectedTabIndicator(indicatorDrawable)
        }
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_CENTER)
        tabLayout.setSelectedTabIndicatorColor(config.indicatorColor.color)
    }

    private fun setStyleForSelectedTab(tabLabel: PagoTextView) {
        // The color change runs over 300 ms except on the very first selected-style call.
        tabLabel.setTextStyle(
            config.selectedFontStyle,
            PagoTextViewAnimationConfig(
                animateColorChange = !firstTimeLoadingSelectedTab,
                colorChangeDuration = 300L
            )
        )
        firstTimeLoadingSelectedTab = false
    }

    private fun setStyleForUnselectedTab(tabLabel: PagoTextView) {
        tabLabel.setTextStyle(
            config.unselectedFontStyle,
            PagoTextViewAnimationConfig(
                animateColorChange = !firstTimeLoadingUnselectedTab,
                colorChangeDuration = 300L
            )
        )
        firstTimeLoadingUnselectedTab = false
    }
}
