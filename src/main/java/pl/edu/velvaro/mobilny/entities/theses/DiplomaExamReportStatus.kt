package pl.edu.velvaro.mobilny.entities.theses

import u1.w_2

/**
 * Each constant is tagged with the lowercase string w_2 maps it to; renaming a constant is safe,
 * but changing a tag string changes which value it matches.
 */
enum class DiplomaExamReportStatus {
    @w_2("passed")
    PASSED,
    @w_2("failed")
    FAILED,
    @w_2("did_not_sit")
    DID_NOT_SIT,
    @w_2("in_progress")
    IN_PROGRESS,
    @w_2("grading")
    GRADING
}
