package com.talnetix.amparcat.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talnetix.amparcat.R
import com.talnetix.amparcat.sync.ApiHelper

/**
 * The kinds of documents the app keeps: car documents (isForCar) and the user's own. The id is the
 * server's "type" value.
 */
enum class DocumentType(
        @get:JvmName("id") val id: String,
        @get:JvmName("titleResId") @StringRes val titleResId: Int,
        @DrawableRes val iconResId: Int,
        private val forCar: Boolean,
        val excludeGrid: Boolean = false,
        val hasNotExpireDate: Boolean = false,
        val canUploadPicture: Boolean = true,
        val canEditExpireDate: Boolean = true,
        val expireDateVisibleOnlyIfExists: Boolean = false,
        val hasBuyMethod: Boolean = false,
        @StringRes val infoMessageResId: Int? = null,
        val extraFields: List<DocumentField>? = null
) {
    Rca("rca", R.string.document_type_rca, R.drawable.ic_document_rca, true, hasBuyMethod = true,
            extraFields = listOf(DocumentField("insurer", R.string.document_field_insurer, DocumentFieldType.TextInput()),
                    DocumentField("policy_number", R.string.document_field_policy_number, DocumentFieldType.TextInput()))),
    Itp("itp", R.string.document_type_itp, R.drawable.ic_document_itp, true),
    Rovinieta("rovinieta", R.string.document_type_rovinieta, R.drawable.ic_document_rovinieta, true),
    Casco("casco", R.string.document_type_casco, R.drawable.ic_document_casco, true, hasBuyMethod = true),
    RoadAssistance("road_assistance", R.string.document_type_road_assistance, R.drawable.ic_document_road_assistance, true,
            canUploadPicture = false, canEditExpireDate = false, expireDateVisibleOnlyIfExists = true, hasBuyMethod = true,
            infoMessageResId = R.string.document_road_assistance_info),
    MedicalInsurance("medical_insurance", R.string.document_type_medical_insurance, R.drawable.ic_document_medical, false, hasBuyMethod = true),
    IdentityCard("identity_card", R.string.document_type_identity_card, R.drawable.ic_document_identity, false),
    DrivingLicence("driving_licence", R.string.document_type_driving_licence, R.drawable.ic_document_driving_licence, false);

    fun getId(): String = id

    fun getTitleResId(): Int = titleResId

    fun isForCar(): Boolean = forCar

    companion object {
        @JvmStatic
        fun getById(id: String?): DocumentType? = values().firstOrNull { it.id == id }

        /** The server's page where the document can be bought (for the car, when given); null without a buy method. */
        @JvmStatic
        fun getBuyUrl(type: DocumentType, carNumber: String? = null): String? {
            if (!type.hasBuyMethod) return null
            return ApiHelper.getBaseUrl() + "v2/document/${type.id}/buy" + (carNumber?.let { "?car_number=$it" } ?: "")
        }
    }
}
