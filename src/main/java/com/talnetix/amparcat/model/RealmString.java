/*
 * Stores a single String as a Realm object. Every read and write goes through realmGet$value and
 * realmSet$value, so a Realm proxy subclass can override them to reach the database for managed
 * objects. An unmanaged instance just uses the value field.
 */
package com.talnetix.amparcat.model;

import io.realm.RealmObject;
import io.realm.com_talnetix_amparcat_model_RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements com_talnetix_amparcat_model_RealmStringRealmProxyInterface {
    private String value;

    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmString(String value) {
        // The context is injected first, so the realmSet$value call below already sees a proxy's
        // context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$value(value);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    // Accessors overridden by the Realm proxy for managed objects
    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
