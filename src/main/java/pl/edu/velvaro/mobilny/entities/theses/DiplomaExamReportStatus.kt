package pl.edu.velvaro.mobilny.entities.theses

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each constant is tagged with the lowercase string JsonProperty maps it to; renaming a constant is safe,
 * but changing a tag string changes which value it matches.
 */
enum class DiplomaExamReportStatus {
    @JsonProperty("passed")
    PASSED,
    @JsonProperty("failed")
    FAILED,
    @JsonProperty("did_not_sit")
    DID_NOT_SIT,
    @JsonProperty("in_progress")
    IN_PROGRESS,
    @JsonProperty("grading")
    GRADING
}
