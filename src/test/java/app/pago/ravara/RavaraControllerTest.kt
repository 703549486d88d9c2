/*
 * Drives RavaraRecyclerViewAdapter by hand without a RecyclerView, creating and binding view
 * holders directly. The tests check the controller's list edits, when decorators run around a
 * cell's bind, and single selection in the location alias list.
 */
package app.pago.ravara

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.pago.buffer.databinding.ListItemLocationAliasBinding
import app.pago.buffer.models.address.ListItemLocationAlias
import app.pago.buffer.ui.LocationAliasController
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.lib.RavaraController
import app.pago.ravara.lib.RavaraControllerBuilder
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.adapter.models.cells.SpacerCell
import app.pago.ui.adapter.models.cells.data.SpacerCellModel
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoFont
import app.pago.ui.fromDpToPx
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RavaraControllerTest {
    /**
     * Parent passed when inflating rows.
     */
    private val parent = FrameLayout(ApplicationProvider.getApplicationContext())

    @Test
    fun rowsAreAddedReplacedAndRemoved() {
        val adapter = RavaraRecyclerViewAdapter()
        adapter.setController(
            RavaraControllerBuilder().useCells(SpacerCell()).loadData(listOf(SpacerCellModel(8, "a"))).build(adapter)
        )
        // Appended after the loaded item, giving two rows.
        adapter.controller.addItem(SpacerCellModel(16, "b"))
        assertEquals(2, adapter.itemCount)

        // Position 1 is the 16 dp spacer just added.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        // The spacer cell writes its dp size, converted to px, into the row's height.
        assertEquals(16.fromDpToPx, holder.binding.root.layoutParams.height)

        // true replaces the list, so "a" and "b" are gone.
        adapter.controller.addList(listOf(SpacerCellModel(4, "c"), SpacerCellModel(4, "d")), true)
        assertEquals(listOf("c", "d"), adapter.controller.dataList.map { it.id })
        // Removal goes by model id.
        adapter.controller.removeItem("c")
        assertEquals(listOf("d"), adapter.controller.dataList.map { it.id })
    }

    @Test
    fun decoratorsRunAroundTheCell() {
        val calls = mutableListOf<String>()
        // Records its strategy and the row's height at the moment it runs.
        class Recorder(view: View, strategy: RavaraDecorator.DecoratorStrategy) : RavaraDecorator(view, strategy) {
            // Reads the height the cell set, so a POST_BIND one sees the bound row
            override fun apply(item: RavaraBaseItem) {
                calls += "$strategy ${targetView.layoutParams.height}"
            }
        }
        val cell = SpacerCell()
        val adapter = RavaraRecyclerViewAdapter()
        // A controller without decorators, set only so onCreateViewHolder can create the row that
        // the decorators wrap.
        adapter.setController(RavaraController(listOf(cell), mutableListOf(SpacerCellModel(8, "a")), listOf(), adapter))
        val holder = adapter.onCreateViewHolder(parent, 0)
        val row = holder.binding.root
        val decorators = listOf(
            Recorder(row, RavaraDecorator.DecoratorStrategy.POST_BIND),
            Recorder(row, RavaraDecorator.DecoratorStrategy.PRE_BIND)
        )
        // POST_BIND is listed first, yet PRE_BIND is recorded first, so strategy decides the
        // order, not list position.
        adapter.setController(RavaraController(listOf(cell), mutableListOf(SpacerCellModel(8, "a")), decorators, adapter))
        adapter.onBindViewHolder(holder, 0)

        // The row is inflated wrap_content (-2); the cell sets its height between the two
        assertEquals(listOf("PRE_BIND -2", "POST_BIND ${8.fromDpToPx}"), calls)
    }

    @Test
    fun tappingAnAliasSelectsOnlyThatOne() {
        PagoUiConfigurator.loadFont(PagoFont(Typeface.DEFAULT, Typeface.DEFAULT_BOLD))
        val adapter = RavaraRecyclerViewAdapter()
        val controller = LocationAliasController(adapter)
        adapter.setController(controller)
        // The first alias arrives checked, so it is the selection before any tap.
        controller.addList(listOf(alias("1", "Home", true), alias("2", "Work", false)), true)
        assertEquals("Home", controller.getSelectedItem()?.name)

        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        (holder.binding as ListItemLocationAliasBinding).parentView.performClick()
        assertEquals("Work", controller.getSelectedItem()?.name)
        // The earlier choice is unchecked, leaving one checked alias.
        assertEquals(listOf(false, true), controller.dataList.map { (it as ListItemLocationAlias).isChecked })
    }

    private fun alias(id: String, name: String, checked: Boolean) = ListItemLocationAlias(name, "", id, checked)
}
