/*
 * Shows a login code and its title, taken from intent extras, under a transparent toolbar that is
 * stretched to cover the status bar, plus a bar that shrinks as the code's validity runs out.
 * onCreate reads the extras into fields and binds the views. onStart then starts a timer that
 * posts a TimerBarUpdater to the UI thread every 500 ms, and that updater reads those views and
 * fields. onStop cancels the timer, so the bar is only refreshed while the activity is visible.
 */
package pl.edu.velvaro.mobilny

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import java.util.Timer

import kotlin.concurrent.scheduleAtFixedRate

import androidx.core.content.ContextCompat
import app.contracts.ThemedActivity
import pl.edu.aps.mobilny.R

class NewLoginCodeActivity : ThemedActivity() {
    lateinit var codeValueTextView: TextView
    lateinit var operationTitleTextView: TextView
    lateinit var timerWrapView: FrameLayout
    lateinit var timerView: View

    lateinit var timer: Timer
    lateinit var code: String
    lateinit var codeTitle: String
    /**
     * Both are epoch seconds, since TimerBarUpdater compares them with currentTimeMillis / 1000;
     * both left at 0 means the code has no expiry to show.
     */
    var codeIssuedAt: Int = 0
    var codeValidUntil: Int = 0

    public override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setContentView(R.layout.activity_login_code)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.login_code_title)
        setSupportActionBar(toolbar)

        val appbar = findViewById<AppBarLayout>(R.id.layoutAppBar)
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)))
        // Swaps in a behaviour whose drag callback refuses every drag, so the app bar cannot be
        // scrolled off by dragging it.
        if (appbar.layoutParams != null) {
            val layoutParams = appbar.layoutParams as CoordinatorLayout.LayoutParams
            val appBarLayoutBehaviour = AppBarLayout.Behavior()
            appBarLayoutBehaviour.setDragCallback(AppBarOffsetListener())
            layoutParams.behavior = appBarLayoutBehaviour
        }

        val picture = findViewById<ImageView>(R.id.toolbar_background_picture)
        val imageLayoutParams = toolbar.layoutParams as FrameLayout.LayoutParams
        val attrs = intArrayOf(R.attr.actionBarSize)
        val ta = obtainStyledAttributes(attrs)
        // Falls back to -1 if the theme has no actionBarSize value.
        val actionBarSize = ta.getDimensionPixelSize(0, -1)
        ta.recycle()
        // The toolbar must reach under the translucent status bar: for example, 147 px of action
        // bar plus 63 px of status bar gives 210 px.
        imageLayoutParams.height = actionBarSize + getStatusBarHeight()

        toolbar.layoutParams = imageLayoutParams
        toolbar.requestLayout()
        // The same params instance is given to the background picture, so it gets the same height
        // as the toolbar.
        picture.layoutParams = imageLayoutParams

        appbar.requestLayout()
        // The top padding keeps the toolbar's title below the status bar, which now overlaps the
        // toolbar.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0)

        // Missing extras become an empty string or 0, so the views always get a value.
        code = intent?.extras?.getString("CODE") ?: ""
        codeTitle = intent?.extras?.getString("CODE_TITLE") ?: ""
        codeIssuedAt = intent?.extras?.getInt("CODE_ISSUED", 0) ?: 0
        codeValidUntil = intent?.extras?.getInt("CODE_VALID_UNTIL", 0) ?: 0
        codeValueTextView = findViewById(R.id.codeValueTextView)
        operationTitleTextView = findViewById(R.id.operationTitleTextView)
        timerWrapView = findViewById(R.id.timerWrapView)
        timerView = findViewById(R.id.timerView)

        codeValueTextView.text = code
        operationTitleTextView.text = codeTitle
        timerWrapView.visibility = if ((codeIssuedAt == 0) && (codeValidUntil == 0)) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // The first run is immediate and later runs come every 500 ms; the work goes through
        // runOnUiThread because the timer thread must not touch views.
        val timer = Timer("refresh", false)
            timer.scheduleAtFixedRate(
                0,
                500,
                action = { runOnUiThread(TimerBarUpdater(this@NewLoginCodeActivity)) }
            )
        // A new Timer is made on each start because a cancelled java.util.Timer cannot schedule
        // tasks again.
        this.timer = timer
    }

    override fun onStop() {
        super.onStop()
        timer.cancel()
    }

    fun getStatusBarHeight(): Int {
        // Looks up the platform's status bar dimension by name at run time.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }
}
