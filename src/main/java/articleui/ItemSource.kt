package articleui

/**
 * Which list row an article item is shown in.
 */
enum class ItemSource {
    ARTICLE_BIG,
    ARTICLE_SMALL
}
