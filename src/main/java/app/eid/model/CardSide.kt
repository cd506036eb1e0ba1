/*
 * Names the two sides of a card, front and back.
 */
package app.eid.model

enum class CardSide {
    FRONT_SIDE,
    BACK_SIDE,
}
