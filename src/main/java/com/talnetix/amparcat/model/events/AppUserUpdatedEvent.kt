/*
 * Event holding the AppUser instance it was created with.
 */
package com.talnetix.amparcat.model.events

import com.talnetix.amparcat.model.AppUser

class AppUserUpdatedEvent(val appUser: AppUser)
