/*
 * Source-only annotation grouping the string values that name each supported account sign-in kind.
 */
package com.talnetix.amparcat.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
    String EMAIL = "email";
    String FACEBOOK = "facebook";
    String APPLE = "apple";
    String GOOGLE = "google";
}
