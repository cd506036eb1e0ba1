/*
 * Runs one attendance list screen: the next unchecked student with buttons for each attendance
 * mode, a group of already-marked students per mode, and a list of the remaining unchecked
 * students. bindModel draws everything from an AttendanceListModel. moveUserToMode launches the
 * server update, shows an indefinite snackbar and at once rewrites the model locally, moving the
 * student between the notCheckedStudents map and the per-mode checkedStudents lists. onDataChanged
 * and the error dialog clear that snackbar. Course unit, group and class type are read lazily from
 * fragment arguments.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import databinding.AttendanceBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import app.calendar4.makeSnackbar
import app.calendar4.AppUiUtils.showMessageDialog
import app.attendance.StudentAttendanceAdapter as AttendanceItemAdapter
import app.attendance.AttendanceListModel
import app.attendance.AttendanceStrings
import app.attendance.GroupId
import app.attendance.ItemClickHandler
import app.attendance.AttendanceModeClickListener as ModeButtonClickListener
import app.attendance.ModeClickHandler
import app.attendance.MultiActionClickListener
import app.attendance.updateAttendanceCoroutine
import app.list.items.ContentItem
import app.model.academic.UserModel
import functions.FunctionBinding
import functions.ModeHandlerFactory

class AttendanceFragment : UsosFragment<AttendanceViewModel, AttendanceListModel>(AttendanceViewModel::class) {

	/**
	 * Holds the "posting" snackbar created in moveUserToMode; it is null when no such message is
	 * shown.
	 */
	var snackbar: Snackbar? = null

	lateinit var binding: AttendanceBinding

	/**
	 * The data argument is ignored; the callback only removes any posting message that is still on
	 * screen.
	 */
	override fun onDataChanged(data: Any) {
		snackbar?.dismiss()
		snackbar = null
	}

	/**
	 * Returning true marks the exception as handled here; any type other than the two API
	 * exceptions returns false and is left to the base class.
	 */
	override fun onErrorHandled(ex: Exception): Boolean {
		if (ex is ApiAuthenticationException) {
			fragmentNeedLogin(requireContext())
		} else if (ex is ApiException) {
			// The dialog callback drops the posting message and calls reload, so the list is
			// fetched again after a failed post.
			showMessageDialog(requireContext(), requireContext().getString(R.string.attendance_posting_error)) { _, _ ->
				snackbar?.dismiss()
				snackbar = null
				reload()
			}
		} else {
			return false
		}

		return true
	}

	/**
	 * A null oldMode means the user is taken from notCheckedStudents; otherwise oldMode must
	 * already be a key of checkedStudents. The local model is updated right after the task is
	 * launched, without waiting for its result.
	 */
	fun moveUserToMode(mode: AttendanceMode, user: UserModel, oldMode: AttendanceMode?) {
		snackbar = makeSnackbar(binding.root, requireContext().getString(R.string.attendance_posting_message, user.fullName), Snackbar.LENGTH_INDEFINITE)

		viewModel.launchTask { viewModel.updateAttendanceCoroutine(user, mode) }

		viewModel.modelData.value?.let { currentModel ->
			val newData = if (oldMode == null) {
				// Move from not checked students into checked
				val notChecked = currentModel.notCheckedStudents.toMutableMap()
				// notCheckedStudents maps a list position to a user, so the key is found by
				// comparing values; if the user is not there, nothing is removed but they are
				// still added to the target mode.
				val notCheckedKey = notChecked.filterValues { it == user }.keys.firstOrNull()
				notCheckedKey?.let {
					notChecked.remove(notCheckedKey)
				}

				val checked = currentModel.checkedStudents.toMutableMap()
				// Collections are copied before editing so the current model is never mutated;
				// copy then builds a new model from them.
				val checkedInMode = checked[mode]?.toMutableList() ?: mutableListOf()
				checkedInMode.add(user)
				checked[mode] = checkedInMode

				currentModel.copy(
					checkedStudents = checked,
					notCheckedStudents = notChecked
				)
			} else {
				val checked = currentModel.checkedStudents.toMutableMap()

				// getValue throws if oldMode has no list; remove takes out only the first equal
				// entry.
				val checkedInOldMode = checked.getValue(oldMode).toMutableList()
				checkedInOldMode.remove(user)
				checked[oldMode] = checkedInOldMode

				val checkedInMode = checked[mode]?.toMutableList() ?: mutableListOf()
				checkedInMode.add(user)
				checked[mode] = checkedInMode

				currentModel.copy(
					checkedStudents = checked
				)
			}

			// The new model is published and saved only when a current model exists; with a null
			// value the whole update is skipped.
			viewModel.modelData.value = newData
			viewModel.saveModel(newData)
		}
	}

	override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.attendance_fragment, container, false)
		binding = AttendanceBinding.bind(root)

		binding.remainingPeople.layoutManager = LinearLayoutManager(requireContext())

		return binding.root
	}

	/**
	 * A missing argument makes this non-null cast throw on first access, whereas classTypeName
	 * below just becomes null.
	 */
	val courseUnit: CourseUnit by lazy {
		arguments?.getSerializable("course_unit") as CourseUnit
	}
	val classTypeName: LangDict? by lazy {
		arguments?.getSerializable("classtype_name") as? LangDict
	}
	val groupId: GroupId by lazy {
		arguments?.getSerializable("group_id") as GroupId
	}

	override fun bindModel(model: AttendanceListModel) {
		with (binding.listHeader) {
			isAddButtonVisible = false
			// all returns true for an empty map as well, so a list with no checked entries at all
			// is editable.
			isEditButtonVisible = model.checkedStudents.values.all { it.isEmpty() } // Only editable if no one has signed the list
			bindCourse(courseUnit, groupId.groupNumber, classTypeName)
			setOnClickListener(MultiActionClickListener(this@AttendanceFragment, model, 0))
		}

		with (binding.header) {
			isGotoArrowVisible = false
			setData(model.list)
		}

		// Bind buttons
		run {
			for (button in listOf(
				binding.buttonPresent,
				binding.labelPresent,
				binding.groupPresent
			)) {
				// HYBRID lists hide the generic Present controls and show separate intramural and
				// remote ones; every other list mode does the opposite.
				button.visibility = when (model.list.mode) {
					AttendanceListMode.HYBRID -> View.GONE
					else -> View.VISIBLE
				}
			}

			for (button in listOf(
				binding.buttonIntramural,
				binding.labelIntramural,
				binding.buttonRemote,
				binding.labelRemote,
				binding.groupRemote,
				binding.groupIntramural
			)) {
				button.visibility = when (model.list.mode) {
					AttendanceListMode.HYBRID -> View.VISIBLE
					else -> View.GONE
				}
			}

			// The Present button and group stand for this mode, e.g. a REMOTE list fills
			// groupPresent from checkedStudents[REMOTE].
			val defaultAttendanceMode = when (model.list.mode) {
				AttendanceListMode.HYBRID -> AttendanceMode.PRESENCE
				AttendanceListMode.INTRAMURAL -> AttendanceMode.INTRAMURAL
				AttendanceListMode.REMOTE -> AttendanceMode.REMOTE
			}
			// Calling the factory with a mode yields the item click listener for that mode's
			// group.
			val onItemClickListenerFactory = ModeHandlerFactory(FunctionBinding(ModeClickHandler(this), model.list))

			binding.groupPresent.setOnItemClickListener(onItemClickListenerFactory(defaultAttendanceMode))
			binding.groupPresent.setInitialItems(model.checkedStudents[defaultAttendanceMode] ?: listOf())

			binding.groupIntramural.setOnItemClickListener(onItemClickListenerFactory(AttendanceMode.INTRAMURAL))
			binding.groupIntramural.setInitialItems(model.checkedStudents[AttendanceMode.INTRAMURAL] ?: listOf())

			binding.groupRemote.setOnItemClickListener(onItemClickListenerFactory(AttendanceMode.REMOTE))
			binding.groupRemote.setInitialItems(model.checkedStudents[AttendanceMode.REMOTE] ?: listOf())

			binding.groupJustified.setOnItemClickListener(onItemClickListenerFactory(AttendanceMode.JUSTIFIED_ABSENCE))
			binding.groupJustified.setInitialItems(model.checkedStudents[AttendanceMode.JUSTIFIED_ABSENCE] ?: listOf())

			binding.groupAbsent.setOnItemClickListener(onItemClickListenerFactory(AttendanceMode.ABSENCE))
			binding.groupAbsent.setInitialItems(model.checkedStudents[AttendanceMode.ABSENCE] ?: listOf())

			// The smallest key is the current person, e.g. keys {3, 1, 7} show "1.". The block
			// returns userId!!, which throws when the id is null; an empty map gives null and
			// hides all marking controls.
			if (model.notCheckedStudents.keys.minOrNull()?.let {
					binding.currentPerson.binding.position.text = "$it."
					val student = model.notCheckedStudents.getValue(it)
					binding.currentPerson.binding.name.text = student.fullName
					student.userId!!

					// Each label text is chosen by mode and the student's gender; getValue throws
					// if either lookup has no entry.
					binding.labelAbsent.text = requireContext().getString(AttendanceStrings.attendanceStringIds.getValue(AttendanceMode.ABSENCE).getValue(student.gender))
					binding.labelJustified.text = requireContext().getString(AttendanceStrings.attendanceStringIds.getValue(AttendanceMode.JUSTIFIED_ABSENCE).getValue(student.gender))
					binding.labelRemote.text = requireContext().getString(AttendanceStrings.attendanceStringIds.getValue(AttendanceMode.REMOTE).getValue(student.gender))
					binding.labelIntramural.text = requireContext().getString(AttendanceStrings.attendanceStringIds.getValue(AttendanceMode.INTRAMURAL).getValue(student.gender))
					binding.labelPresent.text = requireContext().getString(AttendanceStrings.attendanceStringIds.getValue(AttendanceMode.PRESENCE).getValue(student.gender))

					for ((button, nextMode) in listOf(
						binding.buttonPresent to defaultAttendanceMode,
						binding.buttonAbsent to AttendanceMode.ABSENCE,
						binding.buttonJustified to AttendanceMode.JUSTIFIED_ABSENCE,
						binding.buttonIntramural to AttendanceMode.INTRAMURAL,
						binding.buttonRemote to AttendanceMode.REMOTE
					)) {
						button.setOnClickListener(
							ModeButtonClickListener(
								this,
								nextMode,
								student
							)
						)
					}
				} != null) {
				// Only these views are shown here; Present, Remote and Intramural visibility stays
				// as set from the list mode above.
				for (view in listOf(
					binding.currentPerson,
					binding.labelAbsent,
					binding.labelJustified,
					binding.buttonAbsent,
					binding.buttonJustified
				)) {
					view.visibility = View.VISIBLE
				}
			} else {
				for (view in listOf(
					binding.currentPerson,
					binding.labelPresent,
					binding.labelRemote,
					binding.labelIntramural,
					binding.labelAbsent,
					binding.labelJustified,
					binding.buttonRemote,
					binding.buttonAbsent,
					binding.buttonIntramural,
					binding.buttonJustified,
					binding.buttonPresent
				)) {
					view.visibility = View.GONE
				}
			}
		}

		// Bind list
		with(binding.remainingPeople) {

			// Keys are sorted and the first dropped because that student is already shown as the
			// current person, e.g. keys 1, 3, 7 give rows for 3 and 7.
			val students = model.notCheckedStudents
			// The first one is shown as the current person

			adapter = AttendanceItemAdapter(
				values = students.keys.sorted().drop(1).map { studentId ->
					val student = students[studentId]
					// Title and description stay empty; the adapter receives the position and
					// student through the arguments bundle.
					ContentItem(
						title = "",
						description = "",
						arguments = bundleOf("position" to studentId, "student" to student)
					)
				},
				editListener = ItemClickHandler(this@AttendanceFragment, model.list)
			)
		}
	}

	override val navigationItemId: Int = R.id.nav_attendance

	/**
	 * Pull-to-refresh is off, while shouldForceReload returning true asks the base class to load
	 * fresh data.
	 */
	override fun isRefreshEnabled(): Boolean {
		return false
	}

	override fun shouldForceReload(): Boolean {
		return true
	}

	override val titleResId: Int get() {
		return R.string.attendance_list_title
	}

	companion object {
		const val DEFAULT_ARG = 0
	}
}
