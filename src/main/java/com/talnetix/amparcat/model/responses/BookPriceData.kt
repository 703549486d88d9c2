/*
 * Carries a single price value from the response.
 */
package com.talnetix.amparcat.model.responses

/**
 * Stays 0.0 when the JSON has no price.
 */
class BookPriceData(val price: Double = 0.0
) : BaseData()
