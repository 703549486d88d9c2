/*
 * Composable column content that shows the ticket's registration mode as a labelled detail row, or
 * nothing when registrationMode is null.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

private class RegistrationModeDetails(
    private val ticket: LotoTicket
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        ticket.registrationMode?.let {
            // A slug that getBySlug cannot match falls back to MANUAL, so an unknown non-null mode
            // still shows a row, labelled as manual.
            val registrationMode = LotoTicket.RegistrationMode.getBySlug(it) ?: LotoTicket.RegistrationMode.MANUAL
            DetailRow(
                title = stringResource(id = R.string.registration_mode),
                value = stringResource(id = registrationMode.textResource)
            )
        }
    }
}
