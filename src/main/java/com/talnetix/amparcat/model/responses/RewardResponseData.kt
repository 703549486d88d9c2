/*
 * Wraps the single reward a response returns, alongside the BaseData fields.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.Reward

class RewardResponseData(val reward: Reward) : BaseData()
