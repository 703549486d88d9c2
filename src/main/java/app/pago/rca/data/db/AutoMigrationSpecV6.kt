package app.pago.rca.data.db

import androidx.room.migration.AutoMigrationSpec

/** Spec of the automatic migration from version 5 to 6; the change needs no extra steps. */
class AutoMigrationSpecV6 : AutoMigrationSpec
