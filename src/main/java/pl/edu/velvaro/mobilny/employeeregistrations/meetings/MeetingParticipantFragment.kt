/*
 * Shows one meeting participant: a person header with an optional mail action, a row for each of
 * the student's programmes, and editable public and private notes. bindModel fills every view from
 * the model and wires the actions. The delete buttons open a confirmation dialog whose delete
 * action runs DeleteNoteLambda in lifecycleScope, and the save button runs SaveMeetingNoteAction.
 * Text watchers decide whether save is shown, and they are kept in a list so that a later bind
 * replaces them instead of stacking them. The companion holds one Picasso instance that all
 * instances share.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged

import com.squareup.picasso.Picasso

import bindings.AddNoteBinding
import dialogbindings.DeleteNoteBinding
import app.employee.meetings.MeetingParticipantModel
import app.model.academic.UserModel

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.employee.meetings.DeleteNoteLambda
import app.employee.meetings.EmailSendHandler
import app.employee.meetings.OpenUserHandler
import app.employee.meetings.SaveMeetingNoteAction
import pl.edu.velvaro.mobilny.entities.meetings.Action
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.entities.progs.ProgrammeStatus

import localization.localized as orUnknown

class MeetingParticipantFragment : UsosFragment<MeetingParticipantViewModel, MeetingParticipantModel>(MeetingParticipantViewModel::class) {

    /**
     * Assigned in createMainView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AddNoteBinding

    /**
     * Each edit text is paired with the watcher attached to it, so the next bindModel can detach
     * exactly those watchers.
     */
    private val noteWatchers = mutableListOf<Pair<EditText, TextWatcher>>()

    /**
     * Inflates the layout attached to the container, keeps the binding for bindModel, and returns
     * its root.
     */
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AddNoteBinding.inflate(inflater, container, true).also {
            binding = it
        }.root

    override val titleResId = R.string.fragment_meeting_registrations_title
    override val navigationItemId = R.id.nav_employee_registrations

    fun showDeleteNoteDialog(noteId: String, noteType: NoteType){
        // Dialog-local binding that shadows the fragment's binding field.
        val binding = DeleteNoteBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        when(noteType){
            NoteType.PUBLIC -> binding.titleTv.text = getString(R.string.fragment_meeting_participant_delete_note_are_you_sure_public_note)
            NoteType.PRIVATE -> binding.titleTv.text = getString(R.string.fragment_meeting_participant_delete_note_are_you_sure_private_note)
        }
        with(AlertDialog.Builder(requireContext())) {
            setView(binding.root)
            setNegativeButton(R.string.popup_cancel_button_label) { dialog, _ -> dialog.dismiss() }
            // The dialog and the fragment are handed to DeleteNoteLambda. It runs inside
            // lifecycleScope, so the coroutine is cancelled with the fragment's lifecycle.
            setPositiveButton(R.string.popup_delete_button_label) { dialog, _ -> lifecycleScope.launch { DeleteNoteLambda(noteId, noteType, dialog, this@MeetingParticipantFragment)() } }
            create()
        }.show()
    }

    override fun bindModel(model: MeetingParticipantModel) {
        val participant = model.participantUser
        val student = model.student

        with(binding.personView) {
            // Throws if the participant has no user.
            bind(UserModel.factory.create(participant.user!!))
            // The mail icon needs both the SEND_EMAIL lecturer action and a non-blank address. A
            // missing action list counts as empty.
            isUserMailVisible = (
                participant.lecturerActions.orEmpty().contains(Action.SEND_EMAIL)
                        && !participant.email.isNullOrBlank()
            )
            setOnPersonClickListener(OpenUserHandler(this@MeetingParticipantFragment))
            setOnMailClickListener(EmailSendHandler(participant, this, this@MeetingParticipantFragment))
        }

        // Programme rows are rebuilt on every bind, so the old ones are removed first to avoid
        // duplicates.
        binding.layoutStudiesContainer.removeAllViews()
        with(binding.layoutStudies) {
            // The section is hidden when there is no student or the student has no programmes.
            visibility = if (!student?.studentProgrammes.isNullOrEmpty())
                View.VISIBLE else View.GONE
        }

        student?.studentProgrammes?.forEach { studentProgramme ->
            val view = LayoutInflater
                .from(requireContext())
                .inflate(
                    R.layout.fragment_user_info_faculties,
                    binding.layoutStudiesContainer, false)

            view.findViewById<TextView>(R.id.textViewPrimary).text = studentProgramme.programme?.name.orUnknown()
            // The non-null parts are joined with ", ". With no status and an admission date, only
            // the admission text appears. With neither, the line is empty.
            view.findViewById<TextView>(R.id.textViewSecondary).text = listOfNotNull(
                studentProgramme.status?.let {
                    when (it) {
                        ProgrammeStatus.ACTIVE -> getString(R.string.fragment_user_active_student)
                        ProgrammeStatus.GRADUATED_BEFORE_DIPLOMA -> getString(R.string.fragment_user_before_diploma)
                        ProgrammeStatus.GRADUATED_DIPLOMA -> getString(R.string.fragment_user_graduated)
                        // Both graduated states use the same label.
                        ProgrammeStatus.GRADUATED_END_OF_STUDY -> getString(R.string.fragment_user_graduated)
                        ProgrammeStatus.CANCELLED -> getString(R.string.fragment_user_study_cancelled)
                    }
                },
                studentProgramme.admissionDate?.let {
                    getString(R.string.fragment_user_study_admission, it)
                }
            ).joinToString()

            val imageView = view.findViewById<ImageView>(R.id.imageViewFaculty)
            // Without a 50x50 logo URL the image is hidden. Otherwise it is loaded through the
            // shared Picasso, which is built from the application context.
            studentProgramme.programme?.faculty?.logoUrls?.photo50x50?.let { url ->
                imageView.visibility = View.VISIBLE
                sharedPicasso(requireContext().applicationContext)
                    .load(url)
                    .into(imageView)

            } ?: run {
                imageView.visibility = View.GONE
            }

            binding.layoutStudiesContainer.addView(view)
        }

        val privateNoteValue = model.privateNote?.privateNote
        val publicNoteValue = model.publicNote?.publicNote

        binding.publicNote.editText?.setText(publicNoteValue.orEmpty(), TextView.BufferType.EDITABLE)
        // INVISIBLE keeps the button's space in the layout. The button is hidden both when the
        // note is null and when its text is empty.
        binding.imageButtonDeletePublicNote.visibility = if(publicNoteValue != null && publicNoteValue.isNotEmpty())
            View.VISIBLE else View.INVISIBLE

        binding.privateNote.editText?.setText(privateNoteValue.orEmpty(), TextView.BufferType.EDITABLE)
        binding.imageButtonDeletePrivateNote.visibility = if(privateNoteValue != null && privateNoteValue.isNotEmpty())
            View.VISIBLE else View.INVISIBLE

        // Invisible buttons receive no clicks, so a click implies a non-empty value, and therefore
        // a non-null note.
        binding.imageButtonDeletePublicNote.setOnClickListener{showDeleteNoteDialog(model.publicNote!!.id, NoteType.PUBLIC)}
        binding.imageButtonDeletePrivateNote.setOnClickListener{showDeleteNoteDialog(model.privateNote!!.id, NoteType.PRIVATE)}

        binding.save.setOnClickListener {
            lifecycleScope.launch { SaveMeetingNoteAction(this@MeetingParticipantFragment, model).save() }
        }
        // Save starts hidden. The setText calls above run before the new watchers are attached, so
        // they cannot show it.
        binding.save.visibility = View.GONE

        // The save button shows only while a note differs from its loaded value
        noteWatchers.forEach { (editText, watcher) -> editText.removeTextChangedListener(watcher) }
        noteWatchers.clear()
        listOf(binding.publicNote, binding.privateNote).forEach { textInput ->
            val editText = textInput.editText ?: return@forEach
            // doAfterTextChanged returns the watcher it adds, and that watcher is stored. Each
            // watcher checks both fields against the loaded values, with null treated as "". For
            // example, if the loaded public note is null and the user types "a", save appears;
            // erasing the "a" hides it again.
            noteWatchers += editText to editText.doAfterTextChanged {
                val publicChanged = binding.publicNote.editText?.text?.toString().orEmpty() != publicNoteValue.orEmpty()
                val privateChanged = binding.privateNote.editText?.text?.toString().orEmpty() != privateNoteValue.orEmpty()
                binding.save.visibility = if (publicChanged || privateChanged) View.VISIBLE else View.GONE
            }
        }
    }
    companion object{
        const val DEFAULT_INDEX = 0

        private var picasso: Picasso? = null

        /**
         * Created lazily on first use and then reused. The lock on the companion keeps concurrent
         * callers from building two instances.
         */
        private fun sharedPicasso(applicationContext: Context): Picasso = synchronized(this) {
            picasso ?: Picasso.Builder(applicationContext).build().also { picasso = it }
        }
    }
}
