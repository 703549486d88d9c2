package app.pago.rca.ui.camera

import java.io.ByteArrayOutputStream
import java.io.OutputStream

class InMemoryPhotoBuffer {

    private val fileStream = ByteArrayOutputStream()

    val size: Int
        get() = fileStream.size()

    // Discards previous content so each capture starts with an empty buffer
    val streamToWrite: OutputStream
        get() {
            fileStream.reset()
            return fileStream
        }

    fun clearBuffer() {
        fileStream.reset()
    }

    /**
     * Returns a copy, so the array stays unchanged by a later reset or capture.
     */
    val byteArray: ByteArray
        get() = fileStream.toByteArray()

}
