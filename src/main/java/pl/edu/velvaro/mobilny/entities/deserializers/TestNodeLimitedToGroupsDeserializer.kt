/*
 * Turns one JSON value into a TestNodeLimitedToGroups. A null gives TEMPLATE mode, false gives
 * NOT_LIMITED, and any other value is read as a list of ClassGroup and wrapped in LIMITED mode.
 * getNullValue returns the same TEMPLATE result, so a JSON null maps to TEMPLATE whether or not
 * Jackson routes it through deserialize.
 */
package pl.edu.velvaro.mobilny.entities.deserializers

import com.fasterxml.jackson.core.type.TypeReference

import com.fasterxml.jackson.databind.DeserializationContext

import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import java.io.IOException

import pl.edu.velvaro.mobilny.entities.crstests.TestLimitedGroupsMode
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeLimitedToGroups
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.JsonToken

class TestNodeLimitedToGroupsDeserializer(vc: Class<TestNodeLimitedToGroups>? = null) : StdDeserializer<TestNodeLimitedToGroups>(vc) {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): TestNodeLimitedToGroups {
        // Only null and false get their own branch; any other token, including true, goes to the
        // list branch.
        return when (jp.currentToken()) {
            JsonToken.VALUE_NULL -> TestNodeLimitedToGroups(TestLimitedGroupsMode.TEMPLATE)
            JsonToken.VALUE_FALSE -> TestNodeLimitedToGroups(TestLimitedGroupsMode.NOT_LIMITED)
            else -> {
                // The parser's codec reads the nested list; if there is none, error throws an
                // IllegalStateException.
                val mapper = jp.codec ?: error("No ObjectCodec defined for parser, needed for deserialization")

                // readValue reads the list starting at the current token; the safe calls keep a
                // null result as null instead of throwing.
                TestNodeLimitedToGroups(TestLimitedGroupsMode.LIMITED,
                        mapper.readValue<List<ClassGroup>>(jp,
                                object : TypeReference<List<ClassGroup>>() {}
                        )?.asSequence()?.toList()
                )
            }
        }
    }

    override fun getNullValue(ctxt: DeserializationContext?): TestNodeLimitedToGroups {
        return TestNodeLimitedToGroups(TestLimitedGroupsMode.TEMPLATE)
    }

}
