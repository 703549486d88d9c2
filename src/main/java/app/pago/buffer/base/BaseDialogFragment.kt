/*
 * Combines the full-screen dialog base, which is fullscreen by default, with the SDK's Koin
 * component.
 */
package app.pago.buffer.base

import app.pago.buffer.koin.PagoKoinComponent
import app.pago.ui.containers.BaseFullScreenDialogFragment

abstract class BaseDialogFragment(isFullscreen: Boolean = true) :
    BaseFullScreenDialogFragment(isFullscreen), PagoKoinComponent
