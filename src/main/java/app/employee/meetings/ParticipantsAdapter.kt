/*
 * Shows a list of users as full-width PersonView rows in a RecyclerView. onCreateViewHolder builds
 * a bare PersonView, and onBindViewHolder fills it with the user and a details line built from
 * titles, student status and number. Tapping a row hands the user to onItemClick in a Bundle and
 * hides the keyboard.
 */
package app.employee.meetings

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.core.os.bundleOf
import app.calendar4.hideKeyboard
import app.calendar4.setSelectableBackground
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView

internal class ParticipantsAdapter(
    val context: Context,
    val items: List<UserModel>,
    val onItemClick: (Bundle) -> Unit,
) :
    RecyclerView.Adapter<ViewHolder>() {

    class PersonViewHolder(
        val personView: PersonView,
    ) : ViewHolder(personView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        /**
         * The cast holds because getItemViewType returns 0 for every position and
         * onCreateViewHolder only creates PersonViewHolder.
         */
        holder as PersonViewHolder
        holder.personView.apply {
            // Titles alone, titles with the identity number for status 2, or the identity number alone
            val detailsFormat = item.titles?.fullTitles.takeUnless { it.isNullOrBlank() }?.let {
                // Example: titles "dr" with status 2 and number "123" give the teacher identity
                // format filled with both, while status 1 gives just "dr".
                if (item.studentStatus != 2) {
                    it
                } else if (!item.studentNumber.isNullOrBlank()) {
                    context.getString(
                        R.string.fragment_employee_meeting_participant_adding_from_usos_ac_teacher_identity_details,
                        it, item.studentNumber
                    )
                } else {
                    it
                }
            } ?: if (!item.studentNumber.isNullOrBlank()) {
                context.getString(
                    R.string.fragment_employee_meeting_participant_adding_from_usos_user_identity_details,
                    item.studentNumber
                )
            } else {
                ""
            }
            bind(item, detailsFormat)
            setOnPersonClickListener {
                onItemClick(
                    bundleOf("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_SELECTED_PARTICIPANT" to item)
                )
                hideKeyboard()
            }
            // Applied on every bind, so recycled rows keep the selectable background.
            setSelectableBackground(this@ParticipantsAdapter.context, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val personView = PersonView(context)
        personView.layoutParams = layoutParams
        return PersonViewHolder(personView)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
