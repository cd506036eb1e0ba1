/*
 * Orders faculty models by name, passing each name through the imported localized function
 * (aliased as normalize) before comparing.
 */
package map

import app.buildings.FacultyModel
import localization.localized as normalize

class BuildingComparator : Comparator<FacultyModel> {

    override fun compare(first: FacultyModel, second: FacultyModel): Int {
        val firstName = first.name.normalize()
        val secondName = second.name.normalize()
        return compareValues(firstName, secondName)
    }
}
