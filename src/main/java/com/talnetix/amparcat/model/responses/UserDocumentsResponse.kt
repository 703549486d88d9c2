/*
 * Holds a nullable list of user documents from a response.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.UserDocument

class UserDocumentsResponse(val documents: List<UserDocument>? = null) : BaseData()
