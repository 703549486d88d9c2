/*
 * Holds nullable vendor subscription definitions, typed as DocumentVendor.SubscriptionDefinition.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.DocumentVendor

class VendorSubscriptionDefinitionResponseData(val subscription_definitions: List<DocumentVendor.SubscriptionDefinition>? = null) : BaseData()
