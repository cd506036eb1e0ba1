/*
 * Runs a dialog that adds a participant to a meeting, either a person picked from search results
 * or one entered by hand. Creating the view resets the view model's filter, selection, status and
 * reason and asks it to load, while bindModel fills the reason spinner and the result list from
 * the loaded model. Listener objects built around this fragment handle search focus, the search
 * button and the person-type radio group. submitForm validates the chosen branch, sends the
 * sign-up request in a lifecycle coroutine, shows a snackbar for the outcome, then refreshes and
 * closes the dialog.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar2.BundleBuilder
import com.google.android.material.textfield.TextInputLayout
import databinding.AddParticipantBinding
import app.employee.meetings.ParticipantSourceListener
import app.employee.meetings.ParticipantsAdapter
import app.employee.meetings.SearchFocusListener
import app.employee.meetings.SubstantiationSelector
import app.employee.meetings.UsosParticipantResultHandler
import app.employee.meetings.UsosParticipantsSearchModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.usosapi.meetingSignUpForMeetingNonUsosPerson
import pl.edu.velvaro.mobilny.usosapi.signUpSpecificUserForMeeting
import logging.StringUtils
import app.groups.ui.SectionClickListener
import app.model.academic.UserModel
import app.calendar4.AppUiUtils
import app.calendar4.GenderedStringRes
import app.contracts.sharedViewModel

class AddParticipantFragment : UsosDialogFragment<AddParticipantViewModel, UsosParticipantsSearchModel>(AddParticipantViewModel::class) {
    /**
     * Assigned in onCreateMainView; every other member reads it, so using it before the view is
     * created throws.
     */
    lateinit var binding: AddParticipantBinding
    /**
     * Defaults to a no-op and is called only after a hand-entered person has been submitted,
     * whether or not the request succeeded.
     */
    var refreshAction: () -> Unit = {}

    companion object {
        /**
         * Each message pairs a male and a female resource, resolved later through StringUtils with
         * UserModel.current.
         */
        private val noUsosUserValidationMessage = GenderedStringRes(
            R.string.fragment_employee_meeting_adding_participant_no_usos_user_selected_validation_text_male,
            R.string.fragment_employee_meeting_adding_participant_no_usos_user_selected_validation_text_female
        )

        private val mainListSuccessMessage = GenderedStringRes(
            R.string.fragment_employee_meeting_adding_participant_main_list_success_message_male,
            R.string.fragment_employee_meeting_adding_participant_main_list_success_message_female
        )

        private val waitingListSuccessMessage = GenderedStringRes(
            R.string.fragment_employee_meeting_adding_participant_waiting_list_success_message_male,
            R.string.fragment_employee_meeting_adding_participant_waiting_list_success_message_female
        )
    }

    /**
     * Clears the filter, the selected user and the reason so a reopened dialog starts empty, then
     * calls invalidateAndLoad.
     */
    override fun onCreateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddParticipantBinding.inflate(inflater, container, false)
        viewModel.filterText = ""
        viewModel.selectedUserId = null
        // The status starts as the spinner's index 0, which the spinner shows without reporting it.
        viewModel.status = Status.ACCEPTED
        viewModel.substantiation = null
        viewModel.invalidateAndLoad()

        val statuses = listOf(Status.ACCEPTED, Status.WAITING)

        binding.statusSpinner.setItems(statuses.map { Status.getDescription(it) }, 0)

        // The index mapping must follow the order of the statuses list: index 0 is ACCEPTED and 1
        // is WAITING, and any other index leaves status null.
        binding.statusSpinner.setOnItemSelectedListener { index ->
            viewModel.status = when (index) {
                0 -> Status.ACCEPTED
                1 -> Status.WAITING
                else -> null
            }
        }
        binding.meetingDetailsDataGroup.isGone = true

        binding.searchResultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only input of three or more characters is passed on: "Kow" shows the progress
                // bar and sets the filter, while "Ko" drops the adapter so old results disappear.
                if (s.toString().length > 2) {
                    binding.progressBar.isVisible = true

                    viewModel.filterText = s.toString()
                } else {
                    // The progress bar is not hidden here; bindModel is what hides it.
                    binding.searchResultsRecyclerView.adapter = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Each listener receives the fragment itself, so it can act on this fragment's view model
        // and binding.
        binding.searchEditText.onFocusChangeListener = SearchFocusListener(this@AddParticipantFragment)
        binding.imageButtonSearch.setOnClickListener(SectionClickListener(this@AddParticipantFragment, 1))
        binding.personTypeRadioGroup.setOnCheckedChangeListener(ParticipantSourceListener(this@AddParticipantFragment))

        return binding.root
    }

    /**
     * Each bind rebuilds the reason list and the result adapter from the new model, replacing
     * whatever was shown before.
     */
    override fun bindModel(modelData: UsosParticipantsSearchModel) {
        val noReason = requireContext().getString(R.string.fragment_employee_meeting_adding_participant_meeting_no_reason)
        // "-13" marks the placeholder "no reason" entry; it is never sent to the API
        val substantiations = listOf(Substantiation(
            ApiField("-13"),
            ApiField(LangDict(noReason, noReason)),
            ApiField.EMPTY
        )) + modelData.substantiations

        // Because the placeholder is prepended, spinner index 0 is "no reason" and index i from 1
        // upward maps to modelData.substantiations[i - 1].
        binding.meetingReasonSpinner.setItems(substantiations.map { it.name }, 0)

        binding.meetingReasonSpinner.setOnItemSelectedListener(SubstantiationSelector(
            fragment = this,
            substantiations = substantiations
        ))

        // The reason spinner is hidden again on every bind, whatever was visible before.
        binding.meetingReasonSpinner.isGone = true

        binding.searchResultsRecyclerView.adapter = ParticipantsAdapter(
            requireContext(),
            items = modelData.participants,
            onItemClick = UsosParticipantResultHandler(this)
        )
        binding.searchResultsRecyclerView.isVisible = true
        binding.progressBar.isGone = true
        // The "nothing found" text appears only when the list is empty and a filter is set: filter
        // "abc" with no results shows it, and an empty filter hides it even with no results.
        binding.noParticipantsFoundTextView.isVisible = !(modelData.participants.isNotEmpty() || viewModel.filterText.orEmpty().isEmpty())
    }

    fun hideKeyboard() {
        AppUiUtils.hideKeyboard(binding.root)
    }

    /**
     * submitForm returns false on every path, so the dialog closes only through the
     * dialog?.dismiss() calls made after a request finishes.
     */
    override fun allowsDismissal() = submitForm()

    @Suppress("CyclomaticComplexMethod", "ComplexMethod")
    fun submitForm(): Boolean {
        // The search branch needs a picked user; without one it shows the validation text and
        // sends nothing.
        if (binding.radioPersonFromUsos.isChecked) {
            if(viewModel.selectedUserId == null) {
                binding.textViewError.text = StringUtils.getString(requireContext(), UserModel.current!!, noUsosUserValidationMessage)
                binding.textViewError.isVisible = true
            } else {
                binding.textViewError.isVisible = false

                // A null substantiation (nothing chosen) also gives null, and any other id is sent
                // unchanged.
                val onlyGivenReasonIfPresent = if (viewModel.substantiation?.id == "-13") null else viewModel.substantiation?.id

                // This coroutine resumes once the lifecycle is at least created, and a failed
                // request is caught by runCatching instead of escaping.
                lifecycleScope.launchWhenCreated {
                    runCatching {
                        signUpSpecificUserForMeeting(
                            viewModel.selectedUserId!!,
                            viewModel.meetingDate.id,
                            viewModel.status!!.apiValue,
                            onlyGivenReasonIfPresent,
                            binding.meetingReasonComment.editText?.text?.toString()?.takeIf{it.isNotBlank()}
                        )
                    }.onSuccess {
                        // Only ACCEPTED and WAITING have a message, so a null status gives no
                        // snackbar after success.
                        val displayString = when(viewModel.status) {
                            Status.ACCEPTED -> StringUtils.getString(requireContext(), UserModel.current!!, mainListSuccessMessage)
                            Status.WAITING -> StringUtils.getString(requireContext(), UserModel.current!!, waitingListSuccessMessage)
                            else -> null
                        }
                        displayString?.let { AppUiUtils.makeSnackbar(binding.root, it, -1) }
                    }.onFailure {
                        AppUiUtils.makeSnackbar(binding.root, requireContext().getString(R.string.fragment_employee_meeting_adding_participant_error_message), -1)
                    }
                    // The participants view model registered under these argument-derived keys is
                    // reloaded after success or failure, before the dialog is dismissed.
                    sharedViewModel(MeetingParticipantsViewModel::class, BundleBuilder.bundleOf(
                        "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to arguments?.get("MEETING_DATE"),
                        "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to arguments?.get("MEETING")
                    )).invalidateAndLoad()
                    dialog?.dismiss()
                    AppUiUtils.hideKeyboard(binding.root)
                }
            }
        }
        // Checked separately from the search branch; if neither radio button is checked, nothing
        // is validated or sent.
        if (binding.radioPersonNotFromUsos.isChecked) {
            // reset errors
            listOf<TextInputLayout>(
                binding.nameEditText,
                binding.lastNameEditText
            ).forEach { it.error = null }

            // Check that name and surname are not blank
            listOf<TextInputLayout>(
                binding.nameEditText,
                binding.lastNameEditText
            ).forEach {
                // Stops at the first blank field: with a blank first name, only that field gets an
                // error and the last name is not checked in this pass.
                if(it.editText?.text.isNullOrBlank()) {
                    it.error = requireContext().getString(R.string.fragment_umail_validation_inputs)
                    binding.textViewError.text = requireContext().getString(R.string.fragment_employee_meeting_adding_participant_meeting_name_surname_validation_text)

                    return@submitForm false
                }
            }

            // Check that fields are not longer than allowed
            listOf<TextInputLayout>(
                binding.nameEditText,
                binding.lastNameEditText,
                binding.emailEditText,
                binding.contactDataEditText
            ).forEach {
                // Compares each field's length with its TextInputLayout counter limit; with a
                // limit of 50, a 51-character email stops submission.
                if ((it.editText?.text?.length ?: 0) > it.counterMaxLength) {
                    binding.textViewError.text = requireContext().getString(R.string.fragment_employee_meeting_adding_participant_too_long_fields_validation_text)

                    return@submitForm false
                }
            }

            // Maps the placeholder reason to null in the same way as the search branch.
            val onlyGivenReasonIfPresent = if (viewModel.substantiation?.id == "-13") null else viewModel.substantiation?.id
            // Unlike the search branch, this coroutine waits until the lifecycle is at least
            // started.
            lifecycleScope.launchWhenStarted {
                runCatching {
                    // The meeting date comes from the model data rather than
                    // viewModel.meetingDate, and an empty email or contact field is sent as an
                    // empty string, not null.
                    meetingSignUpForMeetingNonUsosPerson(
                        (viewModel.modelData.value!! as UsosParticipantsSearchModel).meetingDate.id,
                        binding.nameEditText.editText?.text?.toString()!!,
                        binding.lastNameEditText.editText?.text?.toString()!!,
                        viewModel.status!!.apiValue,
                        binding.emailEditText.editText?.text?.toString()!!,
                        binding.contactDataEditText.editText?.text?.toString()!!,
                        onlyGivenReasonIfPresent,
                        binding.meetingReasonComment.editText?.text?.toString()?.takeIf{it.isNotBlank()}
                    )
                }.onSuccess {
                    // Uses the same success messages as the search branch, chosen by the status at
                    // the moment the request completes.
                    val displayString = when(viewModel.status) {
                        Status.ACCEPTED -> StringUtils.getString(requireContext(), UserModel.current!!, mainListSuccessMessage)
                        Status.WAITING -> StringUtils.getString(requireContext(), UserModel.current!!, waitingListSuccessMessage)
                        else -> null
                    }
                    displayString?.let { AppUiUtils.makeSnackbar(binding.root, it, -1) }
                }.onFailure {
                    AppUiUtils.makeSnackbar(binding.root, requireContext().getString(R.string.fragment_employee_meeting_adding_participant_error_message), -1)
                }
                // The keyboard is hidden and the dialog dismissed before refreshAction runs, and
                // all three happen whether the request succeeded or failed.
                AppUiUtils.hideKeyboard(binding.root)
                dialog?.dismiss()
                refreshAction()
            }
        }
        // Reached after a request has been launched or when neither branch applies, so the caller
        // always gets false here too.
        return false
    }
}
