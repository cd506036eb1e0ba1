package time

/**
 * The wall clock, in milliseconds since the epoch; models stamp their update time with it.
 */
object Clock {
    fun now(): Long = System.currentTimeMillis()
}
