/*
 * Holds a nullable URL for an exported report plus inherited fields.
 */
package com.talnetix.amparcat.model.responses

class ExportReportResponseData(val url: String?): BaseData()
