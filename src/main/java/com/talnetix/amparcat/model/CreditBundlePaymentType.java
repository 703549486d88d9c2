/*
 * Source-only annotation grouping the string identifiers of the payment methods a credit bundle
 * can use, from SMS through card and online processors.
 */
package com.talnetix.amparcat.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CreditBundlePaymentType {
    String SMS = "SMSPayment";
    String ONLINE = "OnlinePayment";
    String EU_PLATESC_PAYMENT = "EuPlatescPayment";
    String SELF_PAY_PAYMENT = "SelfpayPayment";
    String STRIPE_PAY = "StripePayment";
    String REVOLUT_PAY = "RevolutPayment";
}
