/*
 * Gives list rows a grouped look: one row or a run of rows reads as a single rounded card, with
 * corners only on the outer edges of the group. At bind time, apply uses the row's place in its
 * group and the chosen fill style to pick a drawable resource and, for the theme styles, a tint
 * colour. It then sets that drawable as the target view's background. It can also give the top of
 * the group a margin.
 */
package app.pago.ui.adapter.decorators

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.R
import app.pago.ui.adapter.models.decorator.ItemPositionBackgroundResult
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.marginDp

/**
 * Holds only fixed settings for one target view; the theme colours are read again on each apply
 * call.
 */
class ItemPositionDecorator(
    targetView: View,
    private val itemPosition: ItemPosition,
    private val backgroundType: ItemPositionBackgroundType,
    private val withTopMargin:Boolean
) : RavaraDecorator(targetView, RavaraDecorator.DecoratorStrategy.POST_BIND) {

    /**
     * SINGLE takes all four rounded corners, FIRST the top ones, LAST the bottom ones, and MIDDLE
     * none, so stacked rows join into one card.
     */
    enum class ItemPosition {
        FIRST, LAST, MIDDLE, SINGLE
    }

    /**
     * GRAY_RIPPLE and GRAY pick only a drawable; SECONDARY and TERTIARY add a theme colour that is
     * painted over that drawable.
     */
    enum class ItemPositionBackgroundType {
        GRAY_RIPPLE, GRAY, SECONDARY, TERTIARY
    }

    /**
     * Because these are getters, each call reads the current configurator theme rather than a
     * value captured when the decorator was built.
     */
    private val secondaryBackgroundColor
        get() = PagoUiConfigurator.configValue.theme.secondaryBackgroundColor

    private val tertiaryBackgroundColor
        get() = PagoUiConfigurator.configValue.theme.tertiaryBackgroundColor

    /**
     * Every type here uses the same all-corners drawable, so the only change between types is the
     * tint colour added for SECONDARY and TERTIARY.
     */
    private fun getSingleBackground(backgroundType: ItemPositionBackgroundType): ItemPositionBackgroundResult =
        when (backgroundType) {
            ItemPositionBackgroundType.GRAY_RIPPLE -> ItemPositionBackgroundResult(R.drawable.rounded_rectangle_gray_all)
            ItemPositionBackgroundType.GRAY -> ItemPositionBackgroundResult(R.drawable.rounded_rectangle_gray_all)
            ItemPositionBackgroundType.SECONDARY -> ItemPositionBackgroundResult(
                R.drawable.rounded_rectangle_gray_all,
                secondaryBackgroundColor
            )

            ItemPositionBackgroundType.TERTIARY -> ItemPositionBackgroundResult(
                R.drawable.rounded_rectangle_gray_all,
                tertiaryBackgroundColor
            )
        }

    /**
     * For example, FIRST with SECONDARY yields the top-rounded drawable tinted with the theme's
     * secondary colour.
     */
    private fun getFirstBackground(backgroundType: ItemPositionBackgroundType): ItemPositionBackgroundResult =
        when (backgroundType) {
            ItemPositionBackgroundType.GRAY_RIPPLE -> ItemPositionBackgroundResult(R.drawable.rounded_rectangle_gray_top_ripple)
            ItemPositionBackgroundType.GRAY -> ItemPositionBackgroundResult(R.drawable.rounded_rectangle_gray_top)
            ItemPositionBackgroundType.SECONDARY -> ItemPositionBackgroundResult(
                R.drawable.rounded_rectangle_gray_top,
                secondaryBackgroundColor
            )

            ItemPositionBackgroundType.TERTIARY -> ItemPositionBackgroundResult(
                R.drawable.rounded_rectangle_gray_top,
                tertiaryBackgroundColor
            )
        }

    private fun getLastBackground(backgroundType: ItemPositionBackgroundType): ItemPositionBackgroundResult =
        when (backgroundType) {
            ItemPositionBackgroundType.GRAY_RIPPLE -> ItemPositionBackgroundResult(R.drawable.rounded_rectangle_gray_bottom_ripple)
            ItemPositionBackgroundType.GRAY -> ItemPositionBackgroundResult(R.drawable.rounded_rectangle_gray_bottom)
            ItemPositionBackgroundType.SECONDARY -> ItemPositionBackgroundResult(
                R.drawable.rounded_rectangle_gray_bottom,
                secondaryBackgroundColor
            )

            ItemPositionBackgroundType.TERTIARY -> ItemPositionBackgroundResult(
                R.drawable.rounded_rectangle_gray_bottom,
                tertiaryBackgroundColor
            )
        }

    private fun getMiddleBackground(backgroundType: ItemPositionBackgroundType): ItemPositionBackgroundResult =
        when (backgroundType) {
            ItemPositionBackgroundType.GRAY_RIPPLE -> ItemPositionBackgroundResult(R.drawable.rectangle_gray_not_rounded_ripple)
            ItemPositionBackgroundType.GRAY -> ItemPositionBackgroundResult(R.drawable.rectangle_gray_not_rounded)
            ItemPositionBackgroundType.SECONDARY -> ItemPositionBackgroundResult(
                R.drawable.rectangle_gray_not_rounded,
                secondaryBackgroundColor
            )

            ItemPositionBackgroundType.TERTIARY -> ItemPositionBackgroundResult(
                R.drawable.rectangle_gray_not_rounded,
                tertiaryBackgroundColor
            )
        }

    /**
     * The background is rebuilt on every apply, so a rebound view always matches its current
     * position and type.
     */
    override fun apply(item: RavaraBaseItem) {
        fun getItemPositionBackground(): ItemPositionBackgroundResult =
            when (itemPosition) {
                ItemPosition.SINGLE -> {
                    // The 16 dp top margin is only set on the rows that start a group, so the gap
                    // falls above the whole card and not between its rows.
                    if(withTopMargin) targetView.marginDp(top = 16f)
                    getSingleBackground(backgroundType)
                }
                ItemPosition.FIRST -> {
                    if(withTopMargin) targetView.marginDp(top = 16f)
                    getFirstBackground(backgroundType)
                }
                ItemPosition.LAST -> {
                    // When withTopMargin is set, inner and closing rows are given 0 rather than
                    // left as they are, which overwrites any 16 set by an earlier apply on the
                    // same view.
                    if(withTopMargin) targetView.marginDp(top = 0f)
                    getLastBackground(backgroundType)
                }
                ItemPosition.MIDDLE -> {
                    if(withTopMargin) targetView.marginDp(top = 0f)
                    getMiddleBackground(backgroundType)
                }
            }
        val itemPositionBackground = getItemPositionBackground()

        // getDrawable can return null, so the safe calls below skip tinting, and the background is
        // cleared in that case.
        targetView.background = ContextCompat.getDrawable(targetView.context,itemPositionBackground.background)
            .also {
                // mutate gives this drawable its own state, so the colour filter does not tint
                // other views loaded from the same resource. SRC_ATOP paints the colour only where
                // the shape has pixels, which keeps the rounded corners.
                itemPositionBackground.color?.let { color ->
                    it?.mutate()?.colorFilter = PorterDuffColorFilter(color.color,PorterDuff.Mode.SRC_ATOP)
                }
            }
    }
}
