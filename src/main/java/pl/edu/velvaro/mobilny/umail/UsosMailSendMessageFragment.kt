/*
 * Composes and sends a mail message in one of three modes, picked from the fragment arguments: one
 * class group, one user, or a set of groups the user picks. createMainView inflates the binding,
 * reads the arguments and sets which views are visible for the mode. bindModel then runs on each
 * model update to load the recipients or the draft into the screen. The send action checks the
 * form, builds the recipient ids and launches SendMailCoroutine. handleSendResponse takes the
 * server reply and either leaves the screen or reports a failure.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar2.buildGroupItems
import app.calendar4.AppUiUtils
import app.meetings.ClickDispatchListener
import app.list.items.ContentItem
import app.umail.ui.BundleNoOpAction
import app.umail.ui.SendMailCoroutine
import app.usos.model.UserUsosMailModel
import app.usos.model.UsosMailModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import groups.GroupModel
import databinding.UmailSendPageBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import ui.adapters.GroupAdapter
import java.net.URLEncoder

class UsosMailSendMessageFragment : UsosFragment<UsosMailViewModel, UsosMailModel>(UsosMailViewModel::class) {
    override val titleResId = R.string.fragment_umail_title
    override val navigationItemId = R.id.nav_usos_mail

    lateinit var binding: UmailSendPageBinding
    /**
     * Both arguments are read in createMainView; bindModel sets groupArg back to null after its
     * first use, so the group recipient is pushed to the view model only once.
     */
    private var userArg: UserUsosMailModel? = null
    private var groupArg: GroupModel? = null

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.removeDrawerListener(drawerListener)
    }

    /**
     * Clears focus from the subject and body fields when the drawer closes; it reads the lateinit
     * binding, so it must not be registered before createMainView sets binding.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {

        override fun onDrawerClosed(drawerView: View) {
            binding.etUmailSubject.clearFocus()
            binding.etUmailText.clearFocus()
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerStateChanged(newState: Int) {}

        override fun onDrawerOpened(drawerView: View) {}
    }

    /**
     * Every check runs even after one fails, so all invalid fields show their errors at once;
     * isValid collects the result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_send) {

            // Clears errors left from a previous attempt so fields the user has fixed no longer
            // show a message.
            binding.umailChbxLectuer.error = null
            binding.umailChbxParticipant.error = null
            binding.etUmailSubject.error = null
            binding.etUmailText.error = null

            var isValid = true

            // The lecturer/participant choice is required only while the address header is shown;
            // user mode sets it to GONE, so the checkboxes are not checked there.
            if (binding.addressHeader.visibility == View.VISIBLE) {
                if (!binding.umailChbxLectuer.isChecked && !binding.umailChbxParticipant.isChecked) {
                    binding.umailChbxLectuer.error =
                        requireContext().getString(R.string.fragment_umail_validation_checkbox)
                    binding.umailChbxParticipant.error =
                        requireContext().getString(R.string.fragment_umail_validation_checkbox)
                    binding.umailChbxLectuer.announceForAccessibility(
                        requireContext().getString(R.string.fragment_umail_validation_lecturers_participants_access)
                    )
                    isValid = false
                }
            }

            // Only an empty subject fails here; if editText is null the check is skipped.
            if (binding.etUmailSubject.editText?.text != null && binding.etUmailSubject.editText?.text.toString().isEmpty()) {
                binding.etUmailSubject.error =
                    requireContext().getString(R.string.fragment_umail_validation_inputs)
                binding.etUmailSubject.announceForAccessibility(
                    requireContext().getString(R.string.fragment_umail_validation_title_access)
                )
                isValid = false
            }

            val limitedInputs = listOf<TextInputLayout>(binding.etUmailSubject, binding.etUmailText)
            // The lambda always returns false, so any visits every input and works as a loop; for
            // example counterMaxLength 100 with 120 characters typed makes the form invalid
            // without setting an error text.
            limitedInputs.any() {
                if (it.counterMaxLength < it.editText?.text?.length ?: 0) {
                    isValid = false
                }
                false
            }


            if (binding.etUmailText.editText?.text != null && binding.etUmailText.editText?.text.toString().isEmpty()) {
                binding.etUmailText.error =
                    resources.getString(R.string.fragment_umail_validation_inputs)
                binding.etUmailText.announceForAccessibility(
                    resources.getString(R.string.fragment_umail_validation_text_access)
                )
                isValid = false
            }

            val selectedGroupIds = viewModel.modelData.value?.selectedGroupIds

            // There is no recipient when no group is selected and no user argument was given.
            if (selectedGroupIds.isNullOrEmpty() && userArg == null) {
                AppUiUtils.showSnackbar(view, R.string.fragment_umail_validation_no_recipient, Snackbar.LENGTH_SHORT)
                isValid = false
            }

            if (isValid) {
                val model = viewModel.modelData.value!!
                val groups = model.selectedGroupIds
                // These are the selected ids that belong to the user's own groups; they are
                // removed from the role-based ids and passed to the coroutine on their own.
                val customGroups = model.customUserGroups.filter {
                    groups.contains(it.id)
                }.map {
                    it.id
                }

                // Example: selected ["A","B","C"] with custom ["C"] and Lecturers checked gives
                // ["ALecturers()","BLecturers()"]; if unchecked, the null branch gives an empty
                // list through orEmpty.
                val groupsSTR =
                    if (binding.umailChbxLectuer.isChecked) {
                        groups.subtract(customGroups).toList()
                    } else {
                        null
                    }
                        ?.map {
                            "${it}Lecturers()"
                        }.orEmpty()

                val groupsTD =
                    if (binding.umailChbxParticipant.isChecked) {
                        groups.subtract(customGroups).toList()
                    } else {
                        null
                    }
                        ?.map {
                            "${it}Participants()"
                        }.orEmpty()

                // When both boxes are checked, all lecturer ids come before all participant ids.
                val userIds = groupsSTR + groupsTD

                // This local name hides the fragment's view property inside this block.
                val view = binding.root
                AppUiUtils.hideKeyboard(view)
                binding.sendingLayout.visibility = View.VISIBLE

                // The send is tied to the lifecycle and runs only while the fragment is at least
                // started; sendingLayout stays visible until handleSendResponse hides it.
                lifecycleScope.launchWhenStarted(SendMailCoroutine(this@UsosMailSendMessageFragment, userIds, customGroups))
            } else {
                Toast.makeText(
                    activity,
                    "${resources.getString(R.string.fragment_umail_validation_toast)}",
                    Toast.LENGTH_LONG
                ).show()
            }

            // The send item counts as handled whether or not the form was valid.
            return true
        }

        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.action_send)
        if (item != null) item.isVisible = true
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UmailSendPageBinding.inflate(inflater, container, false)

        binding.buttonAdd.setOnClickListener(ClickDispatchListener(this, 2))

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // There is no adapter until bindModel builds one in the group-selection mode.
        binding.recyclerView.adapter = null


        userArg = arguments?.getSerializable("UMAIL_USER") as? UserUsosMailModel
        groupArg = arguments?.getSerializable("UMAIL_GROUP") as? GroupModel

        // This registers the same listener instance that onDestroyView removes, so the two calls act on
        // one object.
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.addDrawerListener(drawerListener)

        // A group argument takes priority over a user argument; in the user mode only the name is
        // shown and the group list and address header are hidden.
        if (groupArg != null) {
            binding.buttonAdd.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        } else if(userArg != null) {
            binding.userTextView.text = userArg?.name.orEmpty()
            binding.userTextView.visibility = View.VISIBLE
            binding.buttonAdd.visibility = View.INVISIBLE
            binding.addressHeader.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.userTextView.visibility = View.INVISIBLE
            binding.buttonAdd.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        }

        return binding.root
    }

    override fun bindModel(model: UsosMailModel) {
        val argsGroupId = groupArg

        if (argsGroupId != null) {
            // Each id is URL-encoded as UTF-8 so characters such as parentheses or commas inside
            // an id cannot break the path syntax.
            val termId = URLEncoder.encode(argsGroupId.termId, "UTF-8")
            val courseId = URLEncoder.encode(argsGroupId.courseId, "UTF-8")
            val classTypeId = URLEncoder.encode(argsGroupId.classTypeId, "UTF-8")

            // Recipient path addressing a single class group; the group number is appended unencoded
            val formattedUmailGroupId =
                ".Umail()Terms($termId)Courses($courseId)Groups($classTypeId,${argsGroupId.groupNumber})"

            // With groupArg cleared, later binds go to the last branch, which shows the draft and
            // the selected groups, including the one just added.
            this@UsosMailSendMessageFragment.groupArg = null

            viewModel.updateItems(listOf(formattedUmailGroupId))
        } else if (userArg != null) {
            // In user mode, leftover group selections are cleared; the check means updateItems is
            // called only when something is left to clear.
            if (model.selectedGroupIds.isNotEmpty())
                viewModel.updateItems(emptyList())
        } else {
            // Fills the fields from the saved draft only where a value is present, so empty draft
            // fields do not overwrite what the user typed.
            model.messageModel?.let { messageModel ->
                if (!messageModel.content.isNullOrEmpty()) {
                    binding.etUmailText.editText?.setText(messageModel.content)
                }

                if (!messageModel.subject.isNullOrEmpty()) {
                    binding.etUmailSubject.editText?.setText(messageModel.subject)
                }
            }

            // Keeps only content items whose UMAIL_ID is selected, so the list shows the chosen
            // recipients and drops all other rows.
            val items = buildGroupItems(model, requireContext())
                .filter { item ->
                    item is ContentItem && item.arguments.getString("UMAIL_ID") in model.selectedGroupIds
                }

            // The adapter is rebuilt on every bind as a read-only list: nothing can be selected
            // and clicks do nothing.
            binding.recyclerView.adapter =
                GroupAdapter(
                    context = requireContext(),
                    showTermIds = true,
                    stableIds = false,
                    selectable = false,
                    items = items,
                    selectedItems = ArrayList(),
                    onItemClick = BundleNoOpAction
                )
        }

    }

    companion object {
        const val DEFAULT_COUNT = 0

        @JvmStatic
        fun handleSendResponse(
            fragment: UsosMailSendMessageFragment,
            response: UmailSendMessageResponse,
        ) {
            val id = response.messageId

            if (!id.isNullOrEmpty()) {
                fragment.binding.sendingLayout.visibility = View.GONE
                // The success path leaves the screen, refreshes the view model and then shows the
                // success snackbar on this fragment's root view.
                fragment.activity?.onBackPressed()
                fragment.viewModel.refresh()
                AppUiUtils.makeSnackbar(fragment.binding.root, fragment.requireContext().getString(R.string.fragment_umail_send_success), Snackbar.LENGTH_LONG)
            } else {
                // On failure the overlay is hidden and the screen stays open, so the typed message
                // is kept for another try.
                fragment.binding.sendingLayout.visibility = View.GONE
                AppUiUtils.showSnackbar(fragment.binding.root, R.string.fragment_umail_send_fail, Snackbar.LENGTH_SHORT)
            }
        }
    }
}
