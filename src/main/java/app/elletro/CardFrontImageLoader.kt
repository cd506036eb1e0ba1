/*
 * Asks the card generator for a front-side bitmap of the activity's card and shows it in the
 * activity's image view.
 */
package app.elletro

import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator

class CardFrontImageLoader(private val activity: CardViewActivity, private val cardGenerator: CardGenerator) {
    suspend fun load() {
        activity.imageView.setImageBitmap(cardGenerator.generateFrontSide(activity.card))
    }
}
