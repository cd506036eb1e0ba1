package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum

import u1.w_2

/**
 * Unlike Action and ListType, this enum implements ApiEnum.
 */
enum class NoteType : ApiEnum<NoteType> {
    @w_2("public")
    PUBLIC,
    @w_2("private")
    PRIVATE
}
