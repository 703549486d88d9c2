/*
 * Holds one penalty-point history entry; text fields default to empty and the optional penalty
 * point, license and proof default to null.
 */
package com.talnetix.amparcat.model

class PenaltyPointHistoryItem(val id: String = "",
                              val created_at: String = "",
                              val type: String = "",
                              val notes: String = "",
                              val penalty_point: PenaltyPoint? = null,
                              val license: SuspendedLicense? = null,
                              val proof: DrivingProof? = null)
