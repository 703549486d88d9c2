/*
 * Wraps a bound reference to AccountViewModel.onChangeAutoExtend as a Boolean callback, casting
 * the stored receiver and forwarding the flag unchanged.
 */
package com.talnetix.amparcat.ui.account

internal class AccountScreenViewAutoExtendFunction(viewModel: Any) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    viewModel,
    AccountViewModel::class.java,
    "onChangeAutoExtend",
    "onChangeAutoExtend(Z)V",
    0
), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean): Unit {
        (this.receiver as AccountViewModel).onChangeAutoExtend(p1)
    }
}
