/*
 * Pairs a test node with its optional grade type and a creation timestamp, with equality and
 * hashing over all three.
 */
package app.garlezo

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import java.util.Date

class TestGradingModel(val tarNode: TestNode2, val gradeType: GradeType?) : Timestamped {
    /**
     * Taken from the current clock at construction, so two models for the same node and grade type
     * made in different milliseconds are unequal.
     */
    override var lastUpdateTimestampMs: Long = Date().time

    override fun toString(): String {
        return "TestGradingModel(tarNode=$tarNode, gradeType=$gradeType, lastUpdateTimestampMs=$lastUpdateTimestampMs)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestGradingModel) return false

        if (tarNode != other.tarNode) return false
        if (gradeType != other.gradeType) return false
        if(lastUpdateTimestampMs != other.lastUpdateTimestampMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tarNode.hashCode()
        result = 31 * result + (gradeType?.hashCode() ?: 0)
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves.
        result = 31 * result + (lastUpdateTimestampMs xor (lastUpdateTimestampMs ushr 32)).toInt()
        return result
    }
}
