/*
 * Holds the settings for the shown hour range as an immutable value with equality and copying.
 */
package app.grades.schedule

/**
 * Configuration of the shown hour range
 */
data class ScheduleConfiguration(
    val defaultStart: Int? = null,
    val defaultEnd: Int? = null,
    val hoursBefore: Int = 1,
    val hoursAfter: Int = 1,
    val maxHoursBefore: Int = 0,
    val maxHoursAfter: Int = 3
) {
    /**
     * Prints the same six fields as the generated text, but labelled Configuration.
     */
    override fun toString(): String =
        "Configuration(defaultStart=$defaultStart, defaultEnd=$defaultEnd, hoursBefore=$hoursBefore, " +
            "hoursAfter=$hoursAfter, maxHoursBefore=$maxHoursBefore, maxHoursAfter=$maxHoursAfter)"
}
