/*
 * A row for one person. It inflates person_item_view into itself and exposes the avatar image,
 * avatar text, name, title and mail button, so the caller can fill them and attach click handling.
 */
package timetable.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import pl.edu.aps.mobilny.R

class PersonItemView(context: Context) : RelativeLayout(context, null, DEFAULT_VALUE) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    val avatarImage: CircleImageView

    val avatarText: TextView

    val userName: TextView

    val userTitle: TextView

    val mailButton: ImageButton

    init {
        // Inflating with this as the attached root adds the layout's views directly under this
        // view, so the findViewById calls below find them.
        LayoutInflater.from(context)
                .inflate(R.layout.person_item_view, this)

        avatarImage = findViewById(R.id.circleImageViewUser)
        avatarText = findViewById(R.id.textViewAvatar)
        userName = findViewById(R.id.textViewUserName)
        userTitle = findViewById(R.id.textViewUserTitle)
        mailButton = findViewById(R.id.imageButtonUserMail)
    }
}
