/*
 * Response payload carrying the named SDK configuration entries, possibly null.
 */
package com.talnetix.amparcat.utils.appConfig

import com.talnetix.amparcat.model.responses.BaseData

class AppConfig(
    val api_keys: List<SDKConfig>?
) : BaseData() {
}
