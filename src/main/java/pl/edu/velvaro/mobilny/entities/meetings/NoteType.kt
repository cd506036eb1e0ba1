/*
 * Note visibility, serialized by Jackson as "public" or "private" and typed as an ApiEnum.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum

import com.fasterxml.jackson.annotation.JsonProperty

enum class NoteType : ApiEnum<NoteType> {
    @JsonProperty("public")
    PUBLIC,
    @JsonProperty("private")
    PRIVATE
}
