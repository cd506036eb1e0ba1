package app.survey2

import app.model.academic.TermModel
import java.io.Serializable

// Orders terms by descending order key, the latest first.
object TermOrder : Comparator<TermModel>, Serializable {
    override fun compare(a: TermModel, b: TermModel) = compareValues(b.orderKey, a.orderKey)
}
