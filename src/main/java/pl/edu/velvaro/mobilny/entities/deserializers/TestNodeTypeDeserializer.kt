/*
 * Maps the text of a JSON token to a TestNodeType; grade, folder and task each accept a long and a
 * short spelling, while root accepts only "root".
 */
package pl.edu.velvaro.mobilny.entities.deserializers

import com.fasterxml.jackson.databind.DeserializationContext

import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import java.io.IOException

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException

class TestNodeTypeDeserializer(vc: Class<TestNodeType>? = null) : StdDeserializer<TestNodeType>(vc) {
    /**
     * Matching is exact and case-sensitive, so a value such as "Folder" fails and throws a plain
     * Exception that names the value.
     */
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): TestNodeType = when (val type = jp.text) {
        "root" -> TestNodeType.ROOT
        "grade", "oc" -> TestNodeType.GRADE
        "folder", "fld" -> TestNodeType.FOLDER
        "task", "pkt" -> TestNodeType.TASK
        else -> throw Exception("Invalid type of TestNode: $type")
    }

}
