/*
 * Lets adapter code name TestStudentGrade as StudentGradeItem; both are one type.
 */
package welranor.adapters

typealias StudentGradeItem = TestStudentGrade
