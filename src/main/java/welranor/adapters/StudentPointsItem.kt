/*
 * Lets adapter code name TestStudentPoints as StudentPointsItem; both are one type.
 */
package welranor.adapters

typealias StudentPointsItem = TestStudentPoints
