/*
 * Bottom sheet base that passes the title visibility flag to the core sheet and adds
 * PagoKoinComponent.
 */
package app.pago.buffer.base

import app.pago.buffer.koin.PagoKoinComponent
import app.pago.ui.adapter.CoreBottomSheetDialogFragment

internal abstract class BaseBottomSheetFragment(
    isTitleVisible: Boolean = true
) : CoreBottomSheetDialogFragment(isTitleVisible),
    PagoKoinComponent
