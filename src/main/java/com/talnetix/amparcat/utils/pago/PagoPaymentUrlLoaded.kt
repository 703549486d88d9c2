/*
 * Carries no data; its type alone is the signal PagoLoadingFragment subscribes to.
 */
package com.talnetix.amparcat.utils.pago

class PagoPaymentUrlLoaded
