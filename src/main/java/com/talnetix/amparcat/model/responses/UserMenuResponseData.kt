/*
 * Carries the account menu as a list of AccountListItem entries.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.ui.account.AccountListItem

class UserMenuResponseData(val items: List<AccountListItem>) : BaseData()
