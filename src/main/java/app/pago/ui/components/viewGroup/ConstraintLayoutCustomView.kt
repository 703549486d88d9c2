package app.pago.ui.components.viewGroup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Base of the SDK's compound views built on a ConstraintLayout.
 */
abstract class ConstraintLayoutCustomView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr)
