// Stand-in for the Revolut Pay SDK's ui_kit colour variants (a renamed SDK, not served), used by PromoBannerUiParams.
package com.brivabex.revolutpay.ui_kit.params

sealed class ColorParams
object DarkColorParams : ColorParams()
object LightColorParams : ColorParams()
