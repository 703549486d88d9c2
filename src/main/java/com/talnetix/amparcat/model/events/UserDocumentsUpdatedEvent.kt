/*
 * Event holding a MutableList of UserDocument by reference, not as a copy.
 */
package com.talnetix.amparcat.model.events

import com.talnetix.amparcat.model.UserDocument

class UserDocumentsUpdatedEvent(val documents: MutableList<UserDocument>)
