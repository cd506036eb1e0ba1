/*
 * Shows the user's course registrations for one faculty at a time, and hands each registration's
 * details on when its row is opened. createMainView must run before bindModel, because bindModel
 * writes into the binding that createMainView creates. bindModel fills the faculty selector and
 * the hide-closed toggle from the model and routes changes to them back to the view model and this
 * fragment. It then decides whether to show the enrollment-only notice and builds the list rows.
 * Each row's bundle carries the registration, its rounds (filtered the same way as the toggle),
 * the toggle state and the faculty's localized name.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import pl.edu.velvaro.mobilny.entities.LangDict
import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import registration.adapters.RegistrationRoundsAdapter
import bindings.RegistrationsBinding
import app.list.items.ContentItem
import app.list.items.GenericListNoItems
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationMode
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import app.registrations.CourseCheckedChangeListener
import app.registrations.FacultySwitchFunction
import app.registrations.RegistrationsModel
import app.registrations.RoundClickHandler
import app.registrations.RoundsModel
import logging.StringUtils.Companion.localized as localize

class RegistrationsFragment:
    UsosFragment<RegistrationsViewModel, RegistrationsModel>(RegistrationsViewModel::class) {

    override val navigationItemId = R.id.nav_registrations
    override val titleResId = R.string.registrations_title

    private lateinit var binding: RegistrationsBinding

    /**
     * Built on first use and then reused; the fragment must be attached, since the message is read
     * through the context.
     */
    private val emptyMessage by lazy {
        GenericListNoItems(context!!.getString(R.string.register_for_courses_empty_registrations_list))
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated straight into the container (attachToParent is true), and the root is still
        // returned to the caller.
        binding = RegistrationsBinding.inflate(inflater, container, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun bindModel(model: RegistrationsModel) {

        // A faculty without a name gets an empty LangDict, so the selector keeps one entry per
        // faculty and its indices match currentFacultyId.
        binding.selectorView.setItems(model.faculties.map { it.name ?: LangDict() }, model.currentFacultyId)
        binding.selectorView.onItemSelectedListener = FacultySwitchFunction(viewModel)
        // The state is set before the new listener is attached, so that listener is not called for
        // this assignment.
        binding.noClosedToggle.isChecked = model.hideClosedRounds

        binding.noClosedToggle.setOnCheckedChangeListener(CourseCheckedChangeListener(this))
        // Rounds are gathered from every registration in the model, not only the selected
        // faculty's, so the notice below covers all faculties.
        val roundsLists = model.rounds.values.map { it.rounds ?: listOf() }
        val rounds = mutableListOf<RegistrationRound>()
        roundsLists.forEach { rounds.addAll(it) }
        val roundsToShow = mutableListOf<RegistrationRound>()

        // A round is kept unless hiding is on and the round is CLOSED; for example, with hiding
        // on, [ACTIVE, CLOSED] becomes [ACTIVE].
        rounds.forEach { r ->
            if (!model.hideClosedRounds || r.status != RegistrationRoundStatus.CLOSED) {
                roundsToShow.add(r)
            }
        }
        // True if any shown round uses a mode other than COURSES; the description and icon are
        // then made visible, and otherwise they are removed from the layout.
        val shouldShowOnlyEnrollmentInfo = roundsToShow.any { it.registrationMode != RegistrationMode.COURSES }

        arrayOf(binding.onlyUsoswebDescription, binding.onlyUsoswebIcon).forEach { it.visibility = if (shouldShowOnlyEnrollmentInfo) View.VISIBLE else View.GONE }
        // Looks up the selected faculty's registrations by its Unit. A missing entry or an empty
        // list yields null, which falls back to a single empty-message row.
        val items = {
            val facultyRegistrations = model.registrations[
                    model.faculties[model.currentFacultyId]
            ]

            if (facultyRegistrations != null) facultyRegistrations.map {
                // Each registration needs a non-null code and description here. Its rounds are
                // looked up by code. With hiding on, a new RoundsModel keeps only the non-CLOSED
                // rounds and the original last-update time; otherwise the stored model is passed
                // unchanged.
                val contentItem = ContentItem(
                        it.registrationCode!!,
                        localize(it.description!!),
                        null,
                        arguments = bundleOf(
                                "REGISTRATION_REGISTRATIONS_FRAGMENT" to it,
                                "ROUNDS_REGISTRATIONS_FRAGMENT" to model.rounds[it.registrationCode]?.let { roundsModel ->
                                    if (model.hideClosedRounds) {
                                        RoundsModel(roundsModel.rounds?.filter { r -> r.status != RegistrationRoundStatus.CLOSED }, roundsModel.lastUpdateTimestampMs)
                                    } else roundsModel
                                },
                                "ONLY_ACTIVE" to model.hideClosedRounds,
                                "FACULTY_NAME_REGISTRATIONS_FRAGMENT" to
                                        localize((model.faculties[model.currentFacultyId]).name)
                        ),
                        header = null)
                contentItem

            }.takeIf { it.isNotEmpty() } else null
        }.invoke() ?: listOf<GenericListNoItems>(emptyMessage)


        binding.recyclerView.adapter = RegistrationRoundsAdapter(items, RoundClickHandler(this))
    }

}
