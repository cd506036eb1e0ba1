/*
 * Drives the course registration screen for one registration round: it lists the courses of the
 * chosen term and lets the user open, register for or unregister from each one, picking a
 * programme and stage where a PIN is needed. onModelReady fills the programme header and the term
 * selector. buildElements turns the model's course details for that term into sorted list items,
 * and createAdapter attaches four click callbacks to them. Before each registration, an optional
 * limit taken from the fragment arguments is compared with the model's active course count.
 * Register and unregister calls run in lifecycle coroutines and always end with reload().
 */
package pl.edu.velvaro.mobilny.registrations.courses

import registration.adapters.RegistrationCoursesAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.RegisterForCoursesFragmentBinding
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.contracts.sharedViewModelNoArgs
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesRegister
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesUnregister
import app.registrations.ConfirmClickListener as BackClickListener
import app.registrations.CourseNameComparator as CourseComparator
import app.registrations.CoursesModel
import app.registrations.RadioChoiceClickListener as RegisterStageClickListener
import app.registrations.TermIndexFunction as TermSelectedListener
import logging.StringUtils.Companion.getGenderedString as genderedText
import logging.StringUtils.Companion.localized as localize
import app.calendar4.GenderedStringRes
import app.calendar4.addFragmentAnimated
import app.calendar4.makeSnackbar
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * Serves as the SelectProgrammeDialogFragment listener, so the programme dialog it opens can call
 * back into onProgrammeSelected on this fragment.
 */
class CoursesFragment : UsosListFragment<CoursesViewModel, CoursesModel>(CoursesViewModel::class), SelectProgrammeDialogFragment.Listener {
    /**
     * Set only in createMainView; reading it earlier, for example through recyclerView, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coursesBinding: RegisterForCoursesFragmentBinding
    override val navigationItemId = R.id.nav_registrations
    override val titleResId = R.string.registrations_courses_title
    override val searchHintStringId = R.string.register_for_courses_search_hint
    override fun shouldForceReload() = true
    override fun createMainView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding is inflated attached to the container, and the same root is returned as the
        // main view.
        coursesBinding = RegisterForCoursesFragmentBinding.inflate(inflater, container, true)
        coursesBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        return coursesBinding.root
    }


    /**
     * The four lambdas are, in order: open course details, register, unregister, and choose a
     * programme before registering.
     */
    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return RegistrationCoursesAdapter(
                elements,
                { ItemView ->
                    val courseRegistrationDetails = ItemView.getSerializable("COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE") as? CourseRegistrationDetails
                    // The course screen opens only when both the course id and the term id are
                    // present; otherwise the click is ignored.
                    courseRegistrationDetails?.course?.id?.let { courseId ->
                        courseRegistrationDetails.termId?.let { termId ->

                            val courseFragment = CourseFragment()

                            courseFragment.arguments = bundleOf(
                                    "COURSE_ID" to courseRegistrationDetails.course?.id,
                                    "TERM_ID" to courseRegistrationDetails.termId
                            )

                            courseFragment.addFragmentAnimated(parentFragmentManager)
                        }
                    }
                },
                { ItemView ->
                    val courseRegistrationDetails = ItemView?.getSerializable("COURSES_ITEM_VIEW_COURSE_REGISTRATION") as? CourseRegistrationDetails
                    // A missing programme stays null and is passed on as null, so registration
                    // then sends no programme or stage id.
                    val selectedProgramme = ItemView?.getSerializable("COURSES_ITEM_VIEW_SELECTED_PROGRAMME") as? StudentProgramme
                    courseRegistrationDetails?.let { courseDetails ->
                        selectionLimit?.let { limit ->
                            val activeCount = viewModel.modelData.value?.activeCourseCount ?: 0
                            if (activeCount < limit) {
                                onRegisterRequested(courseDetails, selectedProgramme)
                            } else {
                                coursesBinding.root.makeSnackbar(
                                        getString(
                                                limitReachedMessages[UserModel.factory.current()!!],
                                                limit
                                        ),
                                        0
                                )
                            }
                        } ?: onRegisterRequested(courseDetails, selectedProgramme)
                    }
                },
                { ItemView ->
                    val courseRegistrationDetails = ItemView?.getSerializable("COURSES_ITEM_VIEW_COURSE_REGISTRATION") as? CourseRegistrationDetails
                    // A missing round id fails the String cast and a missing course or term id
                    // fails the !!; the catch turns either into the unsuccessful message, and
                    // reload runs anyway.
                    courseRegistrationDetails?.let { courseDetails ->
                        lifecycleScope.launchWhenStarted {
                            try {
                                registrationCoursesUnregister(
                                        arguments?.get("COURSES_FRAGMENT_REGISTRATION_ROUND_ID") as String,
                                        courseDetails.course?.id!!,
                                        courseDetails.termId!!
                                )
                            } catch (e: Exception) {
                                coursesBinding.root.makeSnackbar(getString(R.string.register_for_courses_register_unsuccessful), 0)
                            } finally {
                                reload()
                            }
                        }
                    }
                },
                { ItemView ->
                    val courseRegistrationDetails = ItemView?.getSerializable("COURSES_ITEM_VIEW_COURSE_REGISTRATION") as? CourseRegistrationDetails
                    // The cast of the list is unchecked; if either value is missing, the click
                    // does nothing.
                    val userProgrammes = ItemView?.getSerializable("COURSES_ITEM_VIEW_USER_PROGRAMMES") as? List<StudentProgramme>
                    if (courseRegistrationDetails != null && userProgrammes != null) {
                        openProgrammeSelection(courseRegistrationDetails, userProgrammes)
                    }
                }
        )
    }

    override fun onModelReady(model: CoursesModel) {
        // With no programmes, the header views keep whatever state they had; only the term
        // selector below is updated.
        if (model.userProgrammes.isNotEmpty()) {
            val selectedUserProg = model.userProgrammes.find { it.id == model.selectedUserProgrammeId }
            val courseDetailsList = model.courseDetails
            // Checks every course in the model across all terms, not just the ones shown for the
            // selected term.
            val isPinRequired = courseDetailsList.any { it.isPinRequired == true }
            coursesBinding.chooseProgrammeContainer.visibility =
                    if (isPinRequired) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            if (isPinRequired) {
                // With several programmes, the header shows the chosen one or a gendered prompt.
                // The change button only shows an info snackbar and does not open any selection.
                if (model.userProgrammes.size > 1) {
                    val currentUser = UserModel.factory.current()
                    if (currentUser != null) {
                        if (selectedUserProg != null) {
                            // Because selectedUserProg was found by the same id, the filter has at
                            // least one match, so firstOrNull returns a value. The text becomes
                            // "programme id - localized description".
                            coursesBinding.textViewProgramme.text = model.userProgrammes
                                .filter { passedProgramme -> passedProgramme.id == model.selectedUserProgrammeId }
                                .map { programm -> "${programm.programme?.id} - ${localize(programm.programme?.description)}" }
                                .firstOrNull().let {
                                    getString(R.string.register_for_courses_default_program, it)
                                }
                        } else {
                            // If there is no current user, the header text is left unchanged.
                            coursesBinding.textViewProgramme.text = genderedText(requireContext(), currentUser, noDefaultProgramMessages)
                        }
                    }
                    coursesBinding.buttonChangeProgramme.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            UserModel.factory.current()?.let { user ->
                                coursesBinding.root.makeSnackbar(
                                        genderedText(requireContext(), user, pinToProgrammeInfoMessages),
                                        0
                                )
                            }
                        }
                    }
                } else {
                    // A single programme is always the default, so first() cannot fail here: the
                    // list was checked to be non-empty.
                    coursesBinding.textViewProgramme.text =
                            getString(R.string.register_for_courses_default_program, model.userProgrammes.map { "${it.programme?.id} - ${localize(it.programme?.description)}" }.first())
                    coursesBinding.buttonChangeProgramme.visibility = View.GONE
                }
            }
        }
        // A term without a name becomes an empty LangDict, so selector position i still matches
        // model.terms[i] and selectedTermIndex.
        coursesBinding.selectorView.setItems(model.terms.map { it.name ?: LangDict() }, model.selectedTermIndex)
        coursesBinding.selectorView.onItemSelectedListener = (
                TermSelectedListener(viewModel)
        )
    }

    /**
     * Builds one ContentItem for each course of the selected term, sorted by CourseComparator.
     */
    override fun buildElements(model: CoursesModel): List<GenericListItem> {
        // An index outside the terms list, for example -1 or any index when there are no terms,
        // gives an empty list.
        val selectedTerm = model.terms.getOrNull(model.selectedTermIndex) ?: return listOf()
        // Courses whose localized name is empty are dropped, as are those in other terms.
        return model.courseDetails.filter { ItemView ->
            localize(ItemView.course?.name).isNotEmpty() && ItemView.termId == selectedTerm.id
        }.sortedWith(CourseComparator()).map { ItemView ->
            ContentItem(
                    title = localize(ItemView.course?.name),
                    description = ItemView.course?.id!!,
                    arguments =
                    bundleOf(
                            "COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE" to ItemView,
                            "COURSES_FRAGMENT_PROGRAMMES" to model.userProgrammes
                    )
            )
        }
    }

    /**
     * Parsed once, on first access. It is null when the argument is absent, which means no limit;
     * a non-numeric string throws NumberFormatException here.
     */
    val selectionLimit: Int? by lazy {
        arguments?.getString("COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT")?.toInt()
    }

    /**
     * Builds a plain untitled dialog with one radio button per stage of the selected programme.
     */
    @SuppressLint("SetTextI18n")
    override fun onProgrammeSelected(
            courseRegistrationDetails: CourseRegistrationDetails,
            selectedProgramme: StudentProgramme,
            userProgrammes: List<StudentProgramme>
    ) {
        val programmeDialog = Dialog(requireContext())
        programmeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        programmeDialog.setContentView(R.layout.radiobutton_stage_dialog_layout)
        val radioGroup: RadioGroup = programmeDialog.findViewById(R.id.radioGroupStage)
        val registerButton: View = programmeDialog.findViewById(R.id.buttonRegisterStage)
        // The register button gets the dialog, the group and the course so it can read the checked
        // stage from the group.
        registerButton.setOnClickListener(RegisterStageClickListener(programmeDialog, radioGroup ,selectedProgramme, this, courseRegistrationDetails))
        // Back gets the full programme list along with the course and dialog.
        programmeDialog.findViewById<View>(R.id.buttonBack).setOnClickListener(BackClickListener(this, courseRegistrationDetails, userProgrammes, programmeDialog))
        if (!selectedProgramme?.stages.isNullOrEmpty()) {
            selectedProgramme?.stages?.let { stages ->
                stages.forEach { stageItem ->
                    if (stageItem.id != null) {
                        val radioButton = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as RadioButton
                        // Label is "description (startDate)"; the tag keeps the stage id so it can
                        // be read from the checked button.
                        radioButton.text = "${localize(stageItem.description)} (${stageItem.startDate})"
                        // A generated id gives each button a unique id, which RadioGroup.check
                        // needs.
                        radioButton.id = View.generateViewId()
                        radioButton.tag = stageItem.id
                        radioGroup.addView(radioButton)
                    }
                }
                // Only stages with a non-null id get a button, so if every stage lacks one the
                // group is empty and nothing is checked; otherwise the first added stage
                // starts checked.
                radioGroup.getChildAt(0)?.let { radioGroup.check(it.id) }
            }
        }
        programmeDialog.show()
    }

    /**
     * Every path runs inside the coroutine, so the limit is checked against the model value
     * current when the block starts, not when the click happened.
     */
    override fun onRegisterRequested(
            courseDetails: CourseRegistrationDetails,
            selectedProgramme: StudentProgramme?
    ) {
        lifecycleScope.launchWhenStarted {
            try {
                // A missing round id throws on the cast and ends in the unsuccessful message.
                val registrationRoundId = arguments?.get(
                        "COURSES_FRAGMENT_REGISTRATION_ROUND_ID") as String
                val registerLimit = selectionLimit
                val activeCoursesCount = viewModel.modelData.value?.activeCourseCount ?: 0
                // The limit is checked again here even though the callers checked it too. With
                // limit 2, an active count of 2 shows the limit message and nothing is sent.
                if (registerLimit != null && activeCoursesCount >= registerLimit) {
                    coursesBinding.root.makeSnackbar(
                            getString(
                                    limitReachedMessages[UserModel.factory.current()!!],
                                    registerLimit
                            ),
                            0
                    )
                } else {
                    // A null isPinRequired is sent as false; with no programme, both the programme
                    // id and the stage id are null.
                    registrationCoursesRegister(
                            registrationRoundId,
                            courseDetails.course?.id!!,
                            courseDetails.termId!!,
                            courseDetails.isPinRequired ?: false,
                            selectedProgramme?.id,
                            selectedProgramme?.stageId
                    )
                    // The shared CartViewModel is reset and reloaded only after the call returns
                    // without throwing, before the success message.
                    this@CoursesFragment.sharedViewModelNoArgs(CartViewModel::class).resetAndReload()
                    coursesBinding.root.makeSnackbar(getString(R.string.register_for_courses_register_successful), 0)
                }
            } catch (e: Exception) {
                coursesBinding.root.makeSnackbar(getString(R.string.register_for_courses_register_unsuccessful), 0)
            } finally {
                // Runs after success, after the limit message and after a failure alike.
                reload()
            }
        }
    }

    /**
     * Checks the limit before showing the dialog, so a user already at the limit never sees the
     * programme choice.
     */
    fun openProgrammeSelection(
            courseDetails: CourseRegistrationDetails,
            userProgrammes: List<StudentProgramme>?
    ) {
        selectionLimit?.let { limit ->
            val activeCount = viewModel.modelData.value?.activeCourseCount ?: 0
            if (activeCount >= limit) {
                coursesBinding.root.makeSnackbar(
                        getString(
                                limitReachedMessages[
                                        UserModel.factory.current()!!
                                ], limit
                        ),
                        0
                )
                // Returns early so that the dialog below is skipped.
                return
            }
        }
        // Fields are set before show so the dialog has the course, the list and the callback
        // target when it starts; a null list becomes empty.
        val dialog = SelectProgrammeDialogFragment().apply {
            this.courseDetails = courseDetails
            this.userProgrammes = userProgrammes ?: listOf()
            this.listener = this@CoursesFragment
        }
        // Shown through the child fragment manager under a fixed tag.
        dialog.show(childFragmentManager, "SelectProgrammeDialog")
    }

    override val noItemsStringId = R.string.register_for_courses_courses_empty_list
    /**
     * Reads through the binding, so it is valid only after createMainView has run.
     */
    override val recyclerView: RecyclerView
        get() = coursesBinding.recyclerView

    /**
     * Each entry pairs a male and a female string resource; one is picked for the current user
     * through genderedText or by indexing with the user.
     */
    companion object {
        val noDefaultProgramMessages = GenderedStringRes(R.string.register_for_courses_no_default_program_male,
                R.string.register_for_courses_no_default_program_female)

        val limitReachedMessages = GenderedStringRes(
                R.string.register_for_courses_register_limit_reached_male,
                R.string.register_for_courses_register_limit_reached_female)
        val pinToProgrammeInfoMessages = GenderedStringRes(R.string.register_for_courses_pin_to_programme_info_male,
                R.string.register_for_courses_pin_to_programme_info_female)
    }
}
