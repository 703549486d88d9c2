package com.talnetix.amparcat.ui.payment.summary.base

/**
 * Nullable alias, so a null action fragment id is allowed.
 */
typealias ActionFragmentId = String?
