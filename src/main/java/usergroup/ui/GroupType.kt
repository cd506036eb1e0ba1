package usergroup.ui

/**
 * Enum with group type info.
 */
enum class GroupType {
    /**
     * Reordering these entries changes their ordinals and their default comparison order.
     */
    USERS,
    COURSE_GROUPS,
    EXAM_GROUPS,
    CUSTOM_GROUPS
}
