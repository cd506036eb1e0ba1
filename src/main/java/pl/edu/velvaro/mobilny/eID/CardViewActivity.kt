/*
 * Shows one side of a user's identity card full screen in landscape. onCreate reads the user, card
 * and side from the launching intent and closes at once if any of them is missing. It then shows a
 * legal notice and picks a CardGenerator by card type. For the front side it hands the generator
 * to CardFrontImageLoader once the activity is resumed; for the back side it draws straight into
 * imageView.
 */
package pl.edu.velvaro.mobilny.eID

import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.contracts.ThemedActivity
import app.ui2.CardGeneratorRegistry.staffGeneratorClass as staffCardGeneratorClass
import app.eid.model.CardSide
import app.elletro.CardFrontImageLoader
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.eID.generators.PhdCardGenerator
import pl.edu.velvaro.mobilny.eID.generators.StudentCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.entities.users.User

@Suppress("RedundantVisibilityModifier")
public class CardViewActivity : ThemedActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * These are set only in onCreate after all three extras pass the check; when onCreate finishes
     * early they stay unset, and reading them throws UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
    lateinit var user: User
    lateinit var card: Card
    lateinit var side: CardSide


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gallery)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val userExtra = intent.getSerializableExtra(
                "ID_CARD_VIEW_USER")
        // getSerializableExtra gives null for a missing key, and as? gives null for a value of
        // another type, so both cases reach the check below.
        val userData = userExtra as? User

        val cardExtra = intent.getSerializableExtra(
                "ID_CARD_VIEW_CARD")
        val cardData = cardExtra as? Card

        val sideExtra = intent.getSerializableExtra(
                "ID_CARD_VIEW_SIDE")
        val sideData = sideExtra as? CardSide

        if (userData == null || cardData == null || sideData == null) {
            finish()
            return
        }

        // Looked up only after setContentView has inflated the layout; a tap on the image closes
        // the activity.
        imageView = findViewById(R.id.imageView);

        imageView.setOnClickListener {
            finish()
        }

        user = userData
        card = cardData
        side = sideData


        val alertDialog = AlertDialog.Builder(this).create()


        alertDialog.setTitle(getString(R.string.els_legal_info_warning))
        alertDialog.setMessage(getString(R.string.els_legal_info))
        // The notice appears on each run of onCreate and closes on a tap outside it or on the OK
        // button.
        alertDialog.setCanceledOnTouchOutside(true)

        alertDialog.setButton(
                DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )

        alertDialog.show()


        val cardType = card.type

        val cardGenerator = when (cardType) {
            // getConstructor needs a public constructor with exactly these four parameter types or
            // it throws NoSuchMethodException; the cast throws ClassCastException if the instance
            // is not a CardGenerator.
            CardType.STAFF -> {
                // The staff generator class is looked up at runtime and built reflectively
                staffCardGeneratorClass.getConstructor(View::class.java, Resources::class.java, User::class.java, Context::class.java).newInstance(imageView, resources, user, this) as CardGenerator
            }
            CardType.STUDENT -> {
                StudentCardGenerator(imageView, resources, user, this)
            }
            CardType.PHD -> {
                PhdCardGenerator(imageView, resources, user, this)
            }
            // UNKNOWN has no generator, so this exception escapes onCreate.
            CardType.UNKNOWN -> {
                throw IllegalArgumentException("unknown card type")
            }
        }

        when (side) {
            CardSide.FRONT_SIDE -> {
                // The block runs only while the lifecycle is at least resumed;
                // this@CardViewActivity is needed because inside the lambda this is the coroutine
                // scope.
                lifecycleScope.launchWhenResumed { CardFrontImageLoader(this@CardViewActivity, cardGenerator).load() }
            }
            CardSide.BACK_SIDE -> {
                // Unlike the front side, the back side is generated directly on the thread running
                // onCreate.
                val bitmap = cardGenerator.generateBackSide(card)
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
