package app.tests

/**
 * A node of a test's tree as shown in the list: a folder, a points task, a grade or the summary.
 */
interface TestNode3 {
    val nodeId: String?
}
