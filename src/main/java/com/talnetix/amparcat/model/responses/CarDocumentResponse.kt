/*
 * Wraps one optional car document returned by the server.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.CarDocument

class CarDocumentResponse(val document: CarDocument? = null) : BaseData()
