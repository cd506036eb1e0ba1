/*
 * Base for card renderers: subclasses override the two draw methods to produce each side, and
 * isDisabled to return false once they render a card.
 */
package pl.edu.velvaro.mobilny.eID.generators

import android.graphics.Bitmap

import pl.edu.velvaro.mobilny.entities.cards.Card

abstract class CardGenerator {

    open suspend fun generateFrontSide(card: Card): Bitmap {
        return Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888)
    }

    open fun generateBackSide(card: Card): Bitmap {
        return Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888)
    }

    open fun isDisabled(): Boolean {
        return true
    }
}
