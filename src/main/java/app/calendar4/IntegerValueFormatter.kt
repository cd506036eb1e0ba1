package app.calendar4

import e3.c_2

object IntegerValueFormatter : c_2() {
    /**
     * Truncates toward zero, so 2.9 gives "2" and -2.9 gives "-2".
     */
    override fun a(value: Float): String {
        return value.toInt().toString()
    }
}
