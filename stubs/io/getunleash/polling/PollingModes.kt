// Stand-in for io.getunleash.polling (Unleash Android proxy SDK, not served).
package io.getunleash.polling

class PollingMode(val intervalSeconds: Long, val listener: (() -> Unit)?)

object PollingModes {
    @JvmStatic
    fun autoPoll(autoPollIntervalSeconds: Long, listener: () -> Unit) = PollingMode(autoPollIntervalSeconds, listener)
}
