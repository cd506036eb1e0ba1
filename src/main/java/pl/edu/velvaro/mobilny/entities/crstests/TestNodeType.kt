package pl.edu.velvaro.mobilny.entities.crstests

import databind.DeserializeUsing
import pl.edu.velvaro.mobilny.entities.deserializers.TestNodeTypeDeserializer

/**
 * Values are parsed by a dedicated deserializer, not by matching constant names.
 */
@DeserializeUsing(using = TestNodeTypeDeserializer::class)
enum class TestNodeType {
    ROOT, FOLDER, GRADE, TASK
}
