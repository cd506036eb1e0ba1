/*
 * A map of course models keyed by strings, with all behaviour inherited from StringKeyedModelMap.
 */
package app.model

import app.contracts.StringKeyedModelMap

class CourseModelHolder : StringKeyedModelMap<CourseModel>()
