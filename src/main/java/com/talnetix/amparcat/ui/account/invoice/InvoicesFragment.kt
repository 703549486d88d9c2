/*
 * Shows invoices as a paged list of cards under an info banner, and opens an invoice's PDF when
 * its card is tapped. The fragment owns one InvoicesViewModel and hands it to InvoicesScreen.
 * There, AppListView loads pages through that view model and draws each item with InvoiceView. A
 * tap opens invoice_url at once when it is present. Otherwise it raises a local loading flag, asks
 * the view model for the invoice details, lowers the flag in the callback and opens the returned
 * URL if there is one. While the flag is up, a fill progress indicator is drawn after the list in
 * the same column.
 */
package com.talnetix.amparcat.ui.account.invoice

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.ui.compose.AppFillCircularProgressIndicator
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.ui.compose.AppListView
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UrlUtils

class InvoicesFragment : BaseComposeFragment(R.string.Invoices) {
    /**
     * A plain field, so the view model is built with the fragment object and lives as long as it
     * does; every composition passes this same instance to the screen.
     */
    private val viewModel = InvoicesViewModel()

    @Composable
    override fun buildComposeContent() {
        InvoicesScreen(viewModel)
    }
}

@Composable
internal fun InvoicesScreen(model: InvoicesViewModel) {
    val context = LocalContext.current

    // Kept with remember rather than saved state, so it goes back to false if the composition is
    // recreated; only the details request below sets it.
    val isLoading = remember {
        mutableStateOf(false)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppInfo(
            stringResource(id = R.string.invoice_info_message),
            modifier = Modifier
                .padding(bottom = 16.dp)
        )

        // Rows are keyed by invoice id so items keep their identity as pages are added; the header
        // and footer are left empty.
        AppListView(
            viewModel = model,
            key = { it.id },
            headerContent = {},
            emptyText = stringResource(id = R.string.empty_invoices),
            emptyIcon = painterResource(R.drawable.icon_invoice),
            footerContent = {},
            itemContent = {
                InvoiceView(
                    invoice = it,
                    onClick = {
                        // Open the attached PDF directly, otherwise fetch the details to get its URL
                        if(!it.invoice_url.isNullOrEmpty()) {
                            UrlUtils.openPdf(context, it.invoice_url)
                        } else {
                            // Raised before the request so the indicator shows while it runs; the
                            // callback lowers it whatever the outcome.
                            isLoading.value = true

                            // The error message is dropped. On failure, or when the details or
                            // their url come back null, the indicator just disappears and nothing
                            // opens.
                            model.getInvoiceDetails(it) { details, _ ->
                                isLoading.value = false

                                if (details != null) {
                                    details.url?.also {
                                        UrlUtils.openPdf(context, it)
                                    }
                                }
                            }
                        }
                    }
                )
            }
        )

        // Drawn after the list inside the Column, and only while a details request is pending.
        if (isLoading.value) {
            AppFillCircularProgressIndicator()
        }
    }
}

/**
 * Draws one invoice as a white rounded card. It shows an optional date line, a bold "series -
 * number" title with the signed amount on the right, an optional company name and a trailing
 * arrow. A tap anywhere on the card calls onClick with this invoice.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun InvoiceView(invoice: Invoice, onClick: (Invoice) -> Unit) {
    val context = LocalContext.current
    // Remembered against both onClick and invoice, so the card keeps the same click lambda across
    // recompositions until either changes, and the lambda always reports the invoice it was built
    // for.
    val onClickRow = remember(onClick, invoice) {
        {
            onClick(invoice)
        }
    }

    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            onClick = onClickRow,
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color.White,
            contentColor = Color.White,
            elevation = 3.dp
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Weight 1 gives this column all the width the arrow does not use, so long text
                // stays inside it rather than pushing the arrow out of the card.
                Column(modifier = Modifier.weight(1f)) {
                    // The issue date wins and the added date is the fallback; when both give null,
                    // the date line is left out entirely.
                    val date = invoice.getParsedIssueDate() ?: invoice.getParsedAddedDate()
                    if (date != null) {
                        val dateString = FormatUtils.formatDateToDay(date)

                        AppText(
                            dateString,
                            modifier = Modifier.padding(bottom = 8.dp),
                            color = colorResource(id = R.color.gray_text),
                            fontSize = 12.sp
                        )
                    }

                    Row(verticalAlignment = Alignment.Top) {
                        // For series AmParcat and number 1232382 this reads "AmParcat - 1232382".
                        val fullTitle = "${invoice.series_name} - ${invoice.number}"
                        AppText(fullTitle, fontSize = 16.sp, fontWeight = FontWeight.Bold)

                        // Takes up the free space so the amount sits at the right edge of the row.
                        Spacer(modifier = Modifier.weight(1f))

                        // Null and zero amounts are hidden, and the sign picks the colour: 123f
                        // shows in blue_text, -50f in red.
                        if (invoice.full_amount != null && invoice.full_amount != 0f) {
                            val amountText = FormatUtils.formatAmount(invoice.full_amount, context, true)
                            AppText(
                                amountText,
                                modifier = Modifier.padding(start = 8.dp),
                                color = colorResource(
                                    id = if (invoice.full_amount > 0f) {
                                        R.color.blue_text
                                    } else {
                                        R.color.red
                                    }
                                ),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    // Skipped when the name is null or empty, so cards without a company are one
                    // line shorter.
                    if (!invoice.company_name.isNullOrEmpty()) {
                        AppText(
                            invoice.company_name,
                            color = colorResource(id = R.color.dark_gray_text),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }


                }

                // Only decorative; a null contentDescription keeps accessibility services from
                // announcing it.
                Image(
                    painter = painterResource(id = R.drawable.right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp)
                )

            }
        }
    }
}

/**
 * Draws four sample cards: one without an issue date, one with a date, one with a short company
 * name and one with a long company name. Each has an empty click handler.
 */
@Preview
@Composable
fun InvoiceViewPreview() {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InvoiceView(
            invoice = Invoice(
                "1",
                series_name = "AmParcat",
                number = "1232382",
                type = "type",
                invoice_type = "invoice_type",
                invoice_url = "url",
                full_amount = 123f
            )
        ) {

        }

        Spacer(modifier = Modifier.height(16.dp))

        InvoiceView(
            invoice = Invoice(
                "1",
                issue_date = "2024-03-11T00:00:00+02:00",
                series_name = "AmParcat",
                number = "1232382",
                type = "type",
                invoice_type = "invoice_type",
                invoice_url = "url",
                full_amount = 123f
            )
        ) {

        }

        Spacer(modifier = Modifier.height(16.dp))

        InvoiceView(
            invoice = Invoice(
                "1",
                issue_date = "2024-03-11T00:00:00+02:00",
                series_name = "AmParcat",
                company_name = "Gigi asdlkasld laksd",
                number = "1232382",
                type = "type",
                invoice_type = "invoice_type",
                invoice_url = "url",
                full_amount = 123f
            )
        ) {

        }

        Spacer(modifier = Modifier.height(16.dp))

        InvoiceView(
            invoice = Invoice(
                "1",
                issue_date = "2024-03-11T00:00:00+02:00",
                series_name = "AmParcat",
                company_name = "Gigi asdlkasld laksd laskdlas kdlaskd lask d asdask aksjd kasj dkasd kasjdkas kajd ksaj d",
                number = "1232382",
                type = "type",
                invoice_type = "invoice_type",
                invoice_url = "url",
                full_amount = 123f
            )
        ) {

        }
    }
}
