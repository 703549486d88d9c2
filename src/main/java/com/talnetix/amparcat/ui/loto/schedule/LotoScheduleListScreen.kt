package com.talnetix.amparcat.ui.loto.schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppFormLabel

/**
 * Confirmation text asked before deleting a scheduled ticket, centred.
 */
private val sureDeleteScheduledTicketLabel = @Composable {
    AppFormLabel(
        stringResource(R.string.sure_delete_scheduled_ticket),
        textAlign = TextAlign.Center
    )
}
