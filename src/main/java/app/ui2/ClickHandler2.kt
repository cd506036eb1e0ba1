/*
 * A single click listener serves several screens: kind picks the branch, and target is cast to the
 * matching class, so a mismatched pair throws ClassCastException on click. Kind 0 counts taps on
 * the splash screen, 1 expands or collapses group details, 2 toggles payment details, 3 pins a
 * cart registration, and any other value sends the search text to the add-user dialog.
 */
package app.ui2

import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.preference.PreferenceManager
import app.json.AnimationUtils
import app.attendance.GroupDetailsFragment
import app.calendar2.BundleBuilder
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.payments.view.SettledPaymentView
import app.registrations.CartItemHandler
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class ClickHandler2(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        // The third tap toggles the alternative theme and restarts the splash screen.
        val me = target as SplashActivity
        // The check is for exactly 3, so taps after the third do nothing here.
        me.attempts++
        if (me.attempts == 3) {
          val preferences = PreferenceManager.getDefaultSharedPreferences(me)
          val altTheme = preferences.getBoolean("alt_theme", false)
          val editor = preferences.edit()
          editor.putBoolean("alt_theme", !altTheme)
          editor.apply()
          val intent = Intent(me, SplashActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          me.startActivity(intent)
          me.finish()
        }
      }
      1 -> {
        val me = target as GroupDetailsFragment
        val binding = me.binding
        // Visible details collapse from their measured height to 0 over 300 ms; otherwise
        // ViewAnimator expands them. The content description names the next action.
        if (binding.groupDetails.visibility == View.VISIBLE) {
          binding.btnExpand.contentDescription = me.context.getString(R.string.accessibility_expand)
          val groupDetails: View = binding.groupDetails
          val height = groupDetails.measuredHeight
          val a: Animation = CollapseAnimation(groupDetails, height, 0)
          a.setAnimationListener(null)
          a.duration = 300
          groupDetails.startAnimation(a)
        } else {
          ViewAnimator.expand(binding.groupDetails, binding.root)
          binding.btnExpand.contentDescription = me.context.getString(R.string.accessibility_hide)
        }
        val v = binding.btnExpand
        // Rotates the button 180 degrees about its own centre on each click, since pivot type 1 is
        // relative to the view itself.
        val a = RotateAnimation(0f, 180f, 1, 0.5f, 1, 0.5f)
        AnimationUtils.setupRotation(a, null, v)
        a.duration = 300
        v.startAnimation(a)
      }
      2 -> {
        val me = target as SettledPaymentView
        me.toggleDetails()
      }
      3 -> {
        val me = target as CartItemHandler
        me.onPinClickHandler(
          BundleBuilder.build("CART_ITEM_COURSE_REGISTRATION" to me.registrationDetails)
        )
      }
      else -> {
        val me = target as AddUserToGroupDialogFragment
        // A missing edit text gives an empty query.
        me.setSearchQuery(me.binding.textSearch.editText?.text?.toString() ?: "")
      }
    }
  }
}
