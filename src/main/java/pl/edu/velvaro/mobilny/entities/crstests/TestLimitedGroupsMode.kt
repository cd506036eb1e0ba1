/*
 * Declares three constants, TEMPLATE, LIMITED and NOT_LIMITED, in that order and with no extra
 * data.
 */
package pl.edu.velvaro.mobilny.entities.crstests

enum class TestLimitedGroupsMode {
    TEMPLATE,
    LIMITED,
    NOT_LIMITED
}
