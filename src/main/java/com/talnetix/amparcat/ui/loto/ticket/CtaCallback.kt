/*
 * Turns a LotoOptionsViewCta into a no-argument function that runs its callback.
 */
package com.talnetix.amparcat.ui.loto.ticket

private class CtaCallback(
    private val cta: LotoOptionsViewCta
) : () -> Unit {
    override fun invoke() = cta.callback()
}
