package callbacks

/**
 * A step of the splash's ad chain: go on once the splash is ready, or mark its data loaded.
 */
interface SetupCallback {
    fun runWhenReady()
    fun markLoaded()
}
