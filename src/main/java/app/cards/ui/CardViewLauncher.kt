package app.cards.ui

import android.content.Context
import android.content.Intent
import app.eid.model.CardSide
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * Opens the full-screen image of one side of [card]; the screen closes itself when an extra is missing.
 */
fun openCardView(context: Context, user: User?, card: Card?, side: CardSide) {
    val intent = Intent(context, CardViewActivity::class.java)
    intent.putExtra("ID_CARD_VIEW_USER", user)
    intent.putExtra("ID_CARD_VIEW_CARD", card)
    intent.putExtra("ID_CARD_VIEW_SIDE", side)
    context.startActivity(intent)
}
