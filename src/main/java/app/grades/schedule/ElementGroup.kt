package app.grades.schedule

/**
 * Group of elements, started from a single element
 */
class ElementGroup(element: TimeSpan) {
    // Start date is the start time of the first element
    val startDate = element.startDate
    // End date, starting with the first element's end date
    var endDate = element.endDate
    // Individual elements
    var elements = arrayListOf(element)
}
