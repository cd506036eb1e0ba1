/*
 * Builds the eID screen model. Basic user data and the user's cards are requested through async,
 * then both are awaited and combined into one MyEIdModel with the cards ordered newest first.
 */
package pl.edu.velvaro.mobilny.eID

import android.os.Bundle
import app.eid.model.MyEIdModel as EIdModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getUserCards

class EIdViewModel(arguments: Bundle) : UsosViewModel<EIdModel>(arguments) {
    /**
     * Fixed at true and returned by isPersistent.
     */
    val enabled: Boolean = true

    override suspend fun createModel(): EIdModel {
        val userDataDeferred = async {
            getBasicUserData(
                    listOf(
                            "student_number",
                            "postal_addresses",
                            "pesel",
                            "external_ids"
                    ),
                    "[400x500]"
            )
        }

        val cardsDeferred = async {
            getUserCards().sortedWith(CardIssueDateComparator())
        }

        val userData = userDataDeferred.await()
        val cards = cardsDeferred.await()

        return EIdModel(userData, cards)
    }

    override val isPersistent: Boolean get() {
        return enabled
    }

    // Newest cards first
    class CardIssueDateComparator : Comparator<Card> {
        override fun compare(o1: Card, o2: Card): Int {
            // The arguments are swapped, so a card with a later issueDate ranks first; findCard in
            // MyEIdFragment takes the first match and so gets the newest card of each type.
            return compareValues(o2.issueDate, o1.issueDate)
        }
    }
}
