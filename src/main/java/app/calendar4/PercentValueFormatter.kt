package app.calendar4

import e3.c_2

object PercentValueFormatter : c_2() {
    /**
     * Truncates before adding the sign, so 99.9 gives "99%".
     */
    override fun a(value: Float): String {
        return "${value.toInt()}%"
    }
}
