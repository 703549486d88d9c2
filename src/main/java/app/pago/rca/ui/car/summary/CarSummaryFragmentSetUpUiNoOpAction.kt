package app.pago.rca.ui.car.summary

// No-op callback handed out while setting up the summary UI.
internal val setUpUiNoOpAction: () -> Unit = {}
