/*
 * Event holding a read-only list of CarDocument values.
 */
package com.talnetix.amparcat.model.events

import com.talnetix.amparcat.model.CarDocument

class CarDocumentsUpdatedEvent(val documents : List<CarDocument>)
