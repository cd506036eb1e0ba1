package app.grades.schedule

/**
 * Arranges the elements of a group into columns
 */
class ColumnLayout(group: ElementGroup) {
    val startTime = group.startDate
    val endTime = group.endDate
    val elements = ArrayList<CalculatedElement>()
    val columnCount: Int

    init {
        // For each element, find the first column that is free at its start
        val columns = ArrayList<Int>() // Keeps end times

        // Greedy pass in list order; reuse of freed columns only packs tightly if elements come
        // sorted by start.
        for (element in group.elements) {
            val start = element.startDate
            val end = element.endDate

            var inserted = false
            for (columnIdx in 0 until columns.size) {
                // Touching is not overlap: an element starting exactly when a column's last one
                // ends reuses that column.
                if (columns[columnIdx] <= start) {
                    columns[columnIdx] = end
                    // Columns are numbered from 1
                    elements.add(CalculatedElement(element, columnIdx + 1))
                    inserted = true
                    break
                }
            }

            if (!inserted) {
                // No column is free at this start, so a new one opens; with elements
                // (9-10),(9-11),(10-12) columns come out 1,2,1 and the count is 2.
                val columnIdx = columns.size
                columns.add(end)
                elements.add(CalculatedElement(element, columnIdx + 1))
            }
        }

        // Total number of columns
        columnCount = columns.size
    }
}
