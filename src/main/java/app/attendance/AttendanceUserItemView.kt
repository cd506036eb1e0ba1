package app.attendance

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import pl.edu.aps.mobilny.databinding.AttendanceUserListItemBinding

class AttendanceUserItemView(context: Context) : ConstraintLayout(context, null, 0) {
  public final val binding: AttendanceUserListItemBinding

  init {
    // Inflater comes from this view's own context, so the row uses that context's theme.
    val inflater: LayoutInflater = context.getSystemService("layout_inflater") as LayoutInflater
    // Inflates the item layout, attaches it to this view and binds its required children
    this.binding = AttendanceUserListItemBinding.inflate(inflater, this, true)
  }
}
