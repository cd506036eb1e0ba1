package app.calendar4

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import kotlin.jvm.internal.Ref
import pl.edu.velvaro.mobilny.SplashActivity

/**
 * Dialog click listener with two actions:
 *  - kind=0 stores the selected option in a `Ref.IntRef`.
 *  - any other kind restarts the app from [SplashActivity] and finishes the activity,
 *    or exits the process when the context is not an activity.
 */
class ChoiceOrRestartListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val choice = target as Ref.IntRef
                // Only records the chosen index; the positive button listener reads it later, so
                // nothing happens until confirmation.
                choice.element = which
            }
            else -> {
                val context = target as Context
                val restartIntent = Intent(context, SplashActivity::class.java)
                // NEW_TASK is required when the context is not an activity, since starting an
                // activity from a plain context needs it.
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(restartIntent)

                // An activity can just finish itself; any other context has no screen to close, so
                // the whole process exits with status 0.
                if (context is Activity) {
                    context.finish()
                } else {
                    Runtime.getRuntime().exit(0)
                }
            }
        }
    }
}
