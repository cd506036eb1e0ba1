/*
 * Renders the front and back of a staff card as bitmaps for the card-generator contract. Each side
 * decodes a drawable template, copies it into a mutable bitmap and draws onto it. Every position
 * and size is given in dp and multiplied by the screen density. The front adds the title, the name
 * and the expiry date, then suspends while it fetches and draws the user's photo. The back prints
 * the contactless chip UID.
 */
package pl.edu.velvaro.mobilny.eID.generators

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View

import com.squareup.picasso.Picasso

import app.calendar4.BitmapLoader.loadBitmap

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

class UwStaffCardGenerator(
    val view: View,
    val resources: Resources,
    val user: User,
    val activityContext: Context
) :
    CardGenerator() {

    /**
     * Scales dp to pixels. For example, at density 2.0 the text x of 105 becomes 210 px.
     */
    private val density = resources.displayMetrics.density
    /**
     * Each call wraps the bitmap in a new Canvas. Drawing needs a mutable bitmap, which is why the
     * templates are copied with mutable set to true.
     */
    private fun drawText(image: Bitmap, text: String, x: Float, y: Float) {
        Canvas(image).drawText(text, x, y, getPaint())
    }

    private fun getPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            textSize = 13.0F * density
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
    }

    private suspend fun setUserPicture(image: Bitmap) {
        // With no URL the method returns early, and the template's photo area stays as it is.
        val photoUrl = user.photoUrls?.photo400x500 ?: return
        val interimWidth = 76.0f
        val interimHeight = 92.0f
        val interimLeft = 24.0f
        val interimTop = 156.0f

        // At density 3.0 this requests a 228 × 276 px image placed at (72, 468) px.
        val width = interimWidth * density
        val height = interimHeight * density
        val left = interimLeft * density
        val top = interimTop * density

        // A new Picasso instance is built for each call and shut down in the finally block. That
        // way it is stopped whether loading returns or throws.
        val picasso = Picasso.Builder(activityContext).build()
        val picassoRequest = picasso
            .load(photoUrl)
            .resize(width.toInt(), height.toInt())
        val bitmap = try {
            loadBitmap(picassoRequest)
        } finally {
            picasso.shutdown()
        }
        val canvas = Canvas(image)
        // A null result draws nothing, and the rest of the card is left intact.
        bitmap?.let { bm ->
            canvas.drawBitmap(bm, left, top, getPaint())
        }
    }

    override suspend fun generateFrontSide(card: Card): Bitmap {
        // Dashes become dots, so a value of the form a-b-c is shown as a.b.c.
        val expirationDateIo = card.expirationDate.replace('-', '.')

        val imageId = R.drawable.elp1 //@drawable/elp1
        val sampleImage = BitmapFactory.decodeResource(resources, imageId)
        val config = sampleImage.config
        // The copy is mutable, and it falls back to ARGB_8888 when the template's config is null.
        val image = sampleImage.copy(config ?: Bitmap.Config.ARGB_8888, true)

        // Missing titles or names become empty strings, so nothing is drawn for them rather than
        // the text "null".
        drawText(
            image,
            "${user.titles?.before ?: ""}",
            105.0f * density, 181.0f * density
        )
        drawText(
            image,
            "${user.firstName ?: ""} ${user.lastName ?: ""}",
            105.0f * density, 199.0f * density
        )
        drawText(image, "Data ważności/Expiry date: $expirationDateIo", 105.0f * density, 233.0f * density)

        // The photo is drawn last, after the text. This call suspends until the load finishes.
        setUserPicture(image)

        return image
    }

    override fun generateBackSide(card: Card): Bitmap {
        val imageId: Int = R.drawable.elp2
        val sampleImage = BitmapFactory.decodeResource(resources, imageId)
        val config = sampleImage.config
        val image = sampleImage.copy(config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(image)
        val newPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 10.0f * density
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
        // A missing UID prints empty text. The back uses its own smaller black paint instead of
        // getPaint.
        val cont = card.contactlessChipUid ?: ""
        canvas.drawText("${cont}", 17.0f * density, 199.0f * density, newPaint)
        return image
    }

    override fun isDisabled(): Boolean {
        return false
    }
}
