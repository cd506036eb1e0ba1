package pl.edu.velvaro.mobilny.entities.progs

import pl.edu.velvaro.mobilny.entities.LangDict
import u1.c_2
import java.io.Serializable

data class Stages(
    var id: String? = null,
    @c_2("name")
    var description: LangDict? = null,
    var code: String? = null
) : Serializable
