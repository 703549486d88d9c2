/*
 * Builds the list controller that a screen's RecyclerView adapter uses to show offer descriptions,
 * bottom-sheet rows, headers, spacers, subtitles, custom text and buttons.
 */
package app.pago.ui.adapter.controllers

import androidx.recyclerview.widget.RecyclerView
import app.pago.ravara.lib.RavaraController
import app.pago.ravara.lib.RavaraControllerBuilder
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraBaseViewHolder
import app.pago.ravara.models.RavaraCell
import app.pago.ui.adapter.models.cells.HeaderCell
import app.pago.ui.adapter.models.cells.OfferDescriptionCell
import app.pago.ui.adapter.models.cells.PagoButtonCell
import app.pago.ui.adapter.models.cells.PagoCustomTextCell
import app.pago.ui.adapter.models.cells.PagoSubTitleCell
import app.pago.ui.adapter.models.cells.SimpleBottomSheetCell
import app.pago.ui.adapter.models.cells.SpacerCell

fun getGeneralController(
    adapter: RecyclerView.Adapter<RavaraBaseViewHolder>,
    initialData: List<RavaraBaseItem> = emptyList()
): RavaraController {
    // The cell instances are registered first so the builder can match each item in the initial
    // data, which is empty by default, to a cell before binding to the given adapter.
    return RavaraControllerBuilder()
        .useCells(
            OfferDescriptionCell(),
            SimpleBottomSheetCell(),
            HeaderCell(),
            SpacerCell(),
            PagoSubTitleCell(),
            PagoCustomTextCell(),
            PagoButtonCell(),
        ).loadData(
            initialData
        ).build(adapter)
}
