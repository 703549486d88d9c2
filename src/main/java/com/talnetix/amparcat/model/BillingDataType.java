/*
 * Source-only annotation grouping the string values for individual versus legal-person billing
 * data.
 */
package com.talnetix.amparcat.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BillingDataType {
    String INDIVIDUAL = "individual";
    String LEGAL_PERSON = "legal person";
}
