/*
 * Static access point to one Realm configuration, built on first use. Each getRealm call opens a
 * reference-counted Realm instance. clearDatabase closes its own instance. registerObserver keeps
 * its instance open until unregisterObserver closes both references.
 */
package com.talnetix.amparcat.persistance;

import com.talnetix.amparcat.utils.AmParcatApp;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;

public abstract class DatabaseHelper {
    /**
     * Because of deleteRealmIfMigrationNeeded, raising this after a schema change wipes the stored
     * data instead of migrating it.
     */
    private static final int DB_VERSION = 1;

    private static RealmConfiguration mRealmConfiguration;

    private static Realm getRealm() {
        if (mRealmConfiguration == null) {
            Realm.init(AmParcatApp.getInstance());

            mRealmConfiguration = new RealmConfiguration
                    .Builder()
                    .deleteRealmIfMigrationNeeded()
                    .schemaVersion(DB_VERSION)
                    .build();
        }

        return Realm.getInstance(mRealmConfiguration);
    }

    public static void registerObserver(RealmChangeListener<Realm> realmChangeListener) {
        // The instance is left open so the listener keeps firing.
        getRealm().addChangeListener(realmChangeListener);
    }

    public static void unregisterObserver(RealmChangeListener<Realm> realmChangeListener) {
        Realm realm = getRealm();
        realm.removeChangeListener(realmChangeListener);
        // Release this reference and the one held since registerObserver.
        realm.close();
        realm.close();
    }

    public static void clearDatabase() {
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

            realm.deleteAll();

            realm.commitTransaction();
        } finally {
            // A transaction is still open here only when deleteAll or commitTransaction threw.
            // Cancelling it first lets close succeed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }
}
