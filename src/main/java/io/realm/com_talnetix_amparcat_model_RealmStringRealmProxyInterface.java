package io.realm;

/**
 * The field accessors Realm's annotation processor makes for model.RealmString (written here, as no Realm processor
 * runs in this build).
 */
public interface com_talnetix_amparcat_model_RealmStringRealmProxyInterface {
    String realmGet$value();

    void realmSet$value(String value);
}
