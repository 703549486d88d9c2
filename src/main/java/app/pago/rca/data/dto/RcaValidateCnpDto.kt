/*
 * Gson-serialized request body that carries a single CNP string under key cnp.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

data class RcaValidateCnpDto(@SerializedName("cnp") val cnp: String)
