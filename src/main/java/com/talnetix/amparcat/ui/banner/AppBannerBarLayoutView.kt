/*
 * Wraps a banner bar in a classic RelativeLayout: it inflates its binding, hosts a Compose view
 * that draws AppBannerBarView from its view model, and forwards the update and reset calls to that
 * view model. The view model reaches the Activity and Handler only through lambdas that read
 * delegate when called, so the delegate can be set after construction. While it is unset, those
 * lambdas yield null.
 */
package com.talnetix.amparcat.ui.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.compose.ui.platform.ViewCompositionStrategy

import com.google.accompanist.appcompattheme.AppCompatTheme
import com.talnetix.amparcat.databinding.AppBannerBarBinding
import com.talnetix.amparcat.model.Place

class AppBannerBarLayoutView : RelativeLayout {

    private val binding: AppBannerBarBinding

    /**
     * Created with the view, before any delegate is assigned, which is why it gets providers
     * instead of values.
     */
    internal val viewModel: AppBannerBarViewModel = AppBannerBarViewModel(
        activityProvider = { delegate?.provideActivity() },
        handlerProvider = { delegate?.provideHandler() }
    )

    interface Delegate {
        fun provideActivity(): Activity?
        fun provideHandler(): Handler?

    }

    var delegate: Delegate? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    /**
     * Both shorter constructors end here; inflating with attach set to true adds the bar's views
     * as children of this layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = AppBannerBarBinding.inflate(LayoutInflater.from(context), this, true)

        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not on a
            // plain detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppCompatTheme {
                    AppBannerBarView(viewModel)
                }
            }
        }
    }

    /**
     * Adds this view's own context to the call, so callers pass only the handler and the optional
     * filters, which default to null.
     */
    fun onUpdate(
        handler: Handler,
        screen: String? = null,
        place: Place? = null,
        cityId: String? = null,
        latitude: Double? = null,
        longitude: Double? = null
    ) {
        viewModel.onUpdate(
            handler=handler,
            context=context,
            screen=screen,
            place=place,
            cityId=cityId,
            latitude=latitude,
            longitude=longitude
        )
    }

    fun onUpdateCarDocuments() {
        viewModel.onUpdateCarDocuments()
    }

    fun onUpdateRewards(handler: Handler) {
        viewModel.onUpdateRewards(handler)
    }

    fun reset() {
        viewModel.reset()
    }
}
