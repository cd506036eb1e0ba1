/*
 * Holds three display lines of a university name, defaulting to sample text.
 */
package app.elletro

data class ElsUniversityName(
    val line1: String = "Example University",
    val line2: String = "of Sample Studies",
    val line3: String = ""
)
