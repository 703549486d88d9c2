package app.pago.rca.data.db

import androidx.room.TypeConverter

/** Converters of PagoDb: entity fields are primitives and strings, stored as they are. */
class RoomConverter {
    @TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.joinToString(",")

    @TypeConverter
    fun toStringList(value: String?): List<String>? = value?.split(",")?.filter { it.isNotEmpty() }
}
