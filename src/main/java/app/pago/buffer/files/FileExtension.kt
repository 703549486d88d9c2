/*
 * Maps a raw extension string such as ".pdf" back to its enum entry, throwing RuntimeException
 * when no entry matches.
 */
package app.pago.buffer.files

internal enum class FileExtension(val value: String) {
    PDF(".pdf");

    companion object {
        fun safeValueOf(rawValue: String): FileExtension {
            entries.forEach { entry ->
                if (entry.value == rawValue) return entry
            }
            throw RuntimeException("Unknown file extension")
        }
    }
}
