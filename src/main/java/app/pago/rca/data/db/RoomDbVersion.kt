package app.pago.rca.data.db

object RoomDbVersion {
    /** Version of the PagoDb schema; RoomMigrations brings older databases up to it. */
    const val currentVersion = 16
}
