/*
 * Carries a windshield note order price that defaults to zero.
 */
package com.talnetix.amparcat.model.responses

class WindshieldNoteOrderPriceData(val order_price: Double = 0.0) : BaseData()
