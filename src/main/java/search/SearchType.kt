/*
 * Lists the search categories; headers title only the first four.
 */
package search

enum class SearchType {
    STUDENTS, EMPLOYEES, COURSES, UNITS, ALL_USERS, SEARCH_ALL
}
