/*
 * Carries an optional reward list and a total count that defaults to zero.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.Reward

class RewardsResponseData(val rewards: List<Reward>? = null, val total: Int? = 0) : BaseData()
