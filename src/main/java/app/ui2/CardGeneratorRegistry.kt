package app.ui2

import app.elletro.ElsUniversityName
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.eID.generators.UwStaffCardGenerator

/**
 * The university-specific parts of the card generators: the name printed on cards and the
 * generator used for staff cards.
 */
object CardGeneratorRegistry {
    val universityName = ElsUniversityName()
    val holderClass: Class<ElsUniversityName> = ElsUniversityName::class.java
    val staffGeneratorClass: Class<out CardGenerator> = UwStaffCardGenerator::class.java
}
