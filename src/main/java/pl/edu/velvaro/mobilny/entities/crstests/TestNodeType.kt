/*
 * Names the four kinds of test node.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import pl.edu.velvaro.mobilny.entities.deserializers.TestNodeTypeDeserializer

/**
 * JSON values reach these constants through a custom deserializer rather than by constant name.
 */
@JsonDeserialize(using = TestNodeTypeDeserializer::class)
enum class TestNodeType {
    ROOT, FOLDER, GRADE, TASK
}
