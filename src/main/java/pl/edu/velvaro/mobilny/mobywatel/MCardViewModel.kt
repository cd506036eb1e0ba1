/*
 * Builds the mCard screen model from two requests started concurrently: the user's cards, narrowed
 * to the newest student card, and the mCard data. Both results are awaited before the model is
 * constructed.
 */
package pl.edu.velvaro.mobilny.mobywatel

import android.os.Bundle
import cards.MCardModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMCard
import pl.edu.velvaro.mobilny.usosapi.getUserCards

class MCardViewModel(arguments: Bundle) : UsosViewModel<MCardModel>(arguments) {
    override suspend fun createModel(): MCardModel {
        // Most recently issued student card, if any
        val activeStudentCardDeferred = async<Card?> {
            // Sorting ascending by issue date and then reversing puts the newest first, so with
            // dates 2020 and 2023 the 2023 card is picked; no student cards yields null.
            getUserCards().filter { it.type == CardType.STUDENT }
                    .sortedWith(IssueDateComparator()).reversed()
                    .firstOrNull()
        }

        val mcardDeferred = async { getMCard() }

        return MCardModel(activeStudentCardDeferred.await(), mcardDeferred.await())
    }

    class IssueDateComparator : Comparator<Card> {
        /**
         * compareValues orders null issue dates before any date, so after the reversal such cards
         * come last.
         */
        override fun compare(c1: Card, c2: Card): Int = compareValues(c1.issueDate, c2.issueDate)
    }

    override val isPersistent: Boolean get() = false
}
