/*
 * Wraps one user document, which stays null when it is absent.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.UserDocument

class UserDocumentResponse(val document: UserDocument? = null) : BaseData()
