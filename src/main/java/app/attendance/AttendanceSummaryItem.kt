/*
 * Builds a card that shows attendance counts and values for each attendance mode, plus a row for
 * an unknown mode. The constructor inflates the layout into this LinearLayout, resolves each
 * required child, packs the needed ones into a binding, and indexes the count and value views by
 * mode so callers can fill them without naming each view. The overlay click passes this item to
 * ClickHandler2 with kind 0, which toggles groupDetails and flips btnExpand. That handler reads
 * binding, and the constructor sets binding before the listener is registered.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.databinding.AttendanceSummaryItemBinding
import app.view.ViewHelper
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class AttendanceSummaryItem(context: Context) : LinearLayout(context, null, 0) {

    val binding: AttendanceSummaryItemBinding

    /** Count and value views per mode; the `null` key holds the views for an unknown mode. */
    val valueViewsByMode: Map<AttendanceMode?, List<TextView>>

    init {
        // Inflated without attaching so the root can be added explicitly on the next line, which
        // makes the inflated root this layout's child.
        val inflate = (context.getSystemService("layout_inflater") as LayoutInflater)
            .inflate(R.layout.attendance_summary_item, this, false)
        addView(inflate)

        // Required children are looked up in layout order; the first missing one aborts inflation
        fun requireChildView(id: Int): View =
            ViewHelper.findChildView(inflate, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + inflate.resources.getResourceName(id)
                )

        val absentCount = requireChildView(R.id.absentCount) as TextView
        // The barrier, description, guideline and separator views are only checked for presence;
        // their results are discarded, but a missing one still throws.
        requireChildView(R.id.barrier) as Barrier
        val btnExpand = requireChildView(R.id.btnExpand) as ImageView
        val clickableOverlay = requireChildView(R.id.clickableOverlay)
        requireChildView(R.id.descriptionAbsence) as TextView
        requireChildView(R.id.descriptionIntramural) as TextView
        requireChildView(R.id.descriptionJustified) as TextView
        requireChildView(R.id.descriptionRemote) as TextView
        requireChildView(R.id.descriptionUnknown) as TextView
        val groupDetails = requireChildView(R.id.groupDetails) as ConstraintLayout
        requireChildView(R.id.guideline) as Guideline
        val intramuralCount = requireChildView(R.id.intramuralCount) as TextView
        val justifiedCount = requireChildView(R.id.justifiedCount) as TextView
        val name = requireChildView(R.id.name) as TextView
        val remoteCount = requireChildView(R.id.remoteCount) as TextView
        requireChildView(R.id.separator)
        val unknownCount = requireChildView(R.id.unknownCount) as TextView
        val valueAbsence = requireChildView(R.id.valueAbsence) as TextView
        val valueIntramural = requireChildView(R.id.valueIntramural) as TextView
        val valueJustified = requireChildView(R.id.valueJustified) as TextView
        val valueRemote = requireChildView(R.id.valueRemote) as TextView
        val valueUnknown = requireChildView(R.id.valueUnknown) as TextView

        // The layout's root must be a CardView, otherwise this cast throws.
        binding = AttendanceSummaryItemBinding(
            inflate as CardView, absentCount, btnExpand, clickableOverlay, groupDetails,
            intramuralCount, justifiedCount, name, remoteCount, unknownCount,
            valueAbsence, valueIntramural, valueJustified, valueRemote, valueUnknown
        )
        // Each list holds the count view first and the value view second, so callers can index
        // both the same way for every key.
        valueViewsByMode = mapOf<AttendanceMode?, List<TextView>>(
            AttendanceMode.INTRAMURAL to listOf(intramuralCount, valueIntramural),
            AttendanceMode.REMOTE to listOf(remoteCount, valueRemote),
            AttendanceMode.JUSTIFIED_ABSENCE to listOf(justifiedCount, valueJustified),
            AttendanceMode.ABSENCE to listOf(absentCount, valueAbsence),
            null to listOf(unknownCount, valueUnknown)
        )
        // Kind 0 selects the expand and collapse branch of ClickHandler2.
        clickableOverlay.setOnClickListener(ClickHandler2(this, 0))
    }
}
