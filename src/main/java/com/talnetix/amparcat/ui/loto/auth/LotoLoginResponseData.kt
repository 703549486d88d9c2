/*
 * Login response payload carrying a nullable access token, extending BaseData.
 */
package com.talnetix.amparcat.ui.loto.auth

import com.talnetix.amparcat.model.responses.BaseData

class LotoLoginResponseData(val accessToken: String?) : BaseData()
