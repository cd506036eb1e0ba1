/*
 * Renders the front side of a card passed in by intent extras and then closes itself after a fixed
 * delay. The user and card extras must both be present, otherwise the activity finishes at once.
 * The card type selects the generator: student and PhD cards use fixed classes, staff cards use a
 * class built by reflection, and unknown cards leave the image empty. The bitmap is produced once
 * the activity is resumed, and a timer started in `onPostCreate` ends the screen.
 */
package pl.edu.velvaro.mobilny.nfc

import androidx.lifecycle.lifecycleScope
import app.contracts.ThemedActivity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.ui2.CardGeneratorRegistry
import java.util.Timer
import java.util.TimerTask
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.eID.generators.PhdCardGenerator
import pl.edu.velvaro.mobilny.eID.generators.StudentCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.entities.users.User

class NfcCardActivity : ThemedActivity() {
    /**
     * 4000 ms, so the screen closes about four seconds after creation.
     */
    val closeDelayMillis: Long = 4000L

    lateinit var user: User
    lateinit var card: Card
    lateinit var nfcCardImageView: ImageView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_card)

        val currentUser = intent.getSerializableExtra("CURRENT_USER") as? User
        val nfcCard = intent.getSerializableExtra("NFC_CARD") as? Card
        if (currentUser == null || nfcCard == null) {
            finish()
            return
        }

        user = currentUser
        card = nfcCard

        nfcCardImageView = findViewById(R.id.nfcCardImageView)

        val cardGenerator: CardGenerator? = when (card.type) {
            CardType.STUDENT -> StudentCardGenerator(nfcCardImageView, resources, user, this)
            CardType.PHD -> PhdCardGenerator(nfcCardImageView, resources, user, this)
            // The registry class must have a public constructor taking exactly `(View, Resources,
            // User, Context)`; otherwise `getConstructor` throws and `onCreate` fails.
            CardType.STAFF -> CardGeneratorRegistry.staffGeneratorClass
                .getConstructor(
                    View::class.java,
                    Resources::class.java,
                    User::class.java,
                    Context::class.java
                ).newInstance(
                    nfcCardImageView, resources, user, this
                )
            CardType.UNKNOWN -> null
        }

        if (cardGenerator != null) {
            // `launchWhenResumed` suspends until the activity is resumed, and the bitmap is then
            // generated on the main thread.
            lifecycleScope.launchWhenResumed { nfcCardImageView.setImageBitmap(cardGenerator.generateFrontSide(card)) }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The second argument makes this a non-daemon timer thread. Cancelling it inside `run`
        // stops that thread after its single task.
        val timer = Timer("close", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                finish()
                timer.cancel()
            }
        }, closeDelayMillis)
    }
}
