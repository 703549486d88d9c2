/*
 * Holds the name prefixes of stored files and maps a raw prefix back to its entry, throwing when
 * none matches.
 */
package app.pago.buffer.files

internal enum class FileType(val value: String) {
    RCA("RCA_"),
    INVOICE("INVOICE_");

    companion object {
        fun safeValueOf(rawValue: String): FileType {
            entries.forEach { entry ->
                if (entry.value == rawValue) return entry
            }
            throw RuntimeException("Unknown file type")
        }
    }
}
