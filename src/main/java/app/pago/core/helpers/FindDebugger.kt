package app.pago.core.helpers

import android.os.Debug
import java.io.File

/**
 * Probes used by hasDebuggerAttached: a tracer on this process, an adb daemon listening as on an
 * emulator, a connected Java debugger.
 */
object FindDebugger {

    /** True when /proc/self/status names a tracing process (TracerPid other than 0). */
    fun hasTracerPid(): Boolean = File("/proc/self/status").readLines()
        .firstOrNull { it.startsWith("TracerPid:") }
        ?.substringAfter(':')?.trim()?.let { it != "0" } ?: false

    /** True when something listens on the emulator's adb port 5555 (0x15B3) in /proc/net/tcp. */
    fun hasAdbInEmulator(): Boolean = File("/proc/net/tcp").readLines().drop(1).any { line ->
        val cols = line.trim().split(Regex("\\s+"))
        cols.size > 3 && cols[1].endsWith(":15B3") && cols[3] == "0A"
    }

    fun isBeingDebugged(): Boolean = Debug.isDebuggerConnected()
}
