/*
 * A ConstraintLayout that inflates the attendance current-person layout into itself when
 * constructed and exposes the generated binding so callers can reach its child views.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.AttendanceCurrentPersonBinding

class AttendanceCurrentPersonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Inflated with attach set to true, so the layout's views become children of this view as soon
   * as it is constructed.
   */
  val binding = AttendanceCurrentPersonBinding.inflate(
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
    this,
    true
  )
}
