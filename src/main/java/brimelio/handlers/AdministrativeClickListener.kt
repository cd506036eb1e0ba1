/*
 * Handles clicks for several unrelated screens: the integer given at construction picks one branch
 * of onClick, and the receiver is cast to the type that branch expects, so the receiver and flags
 * must be paired correctly or the cast fails. The branches either hand off to the receiver
 * (receiving a document, toggling payment details, signing off a cart item, running a plain
 * function) or do the work in place: expanding or collapsing a section of an
 * ExpandableListAdapter, and adding a validated email to a user group model.
 */
package brimelio.handlers

import app.calendar2.BundleBuilder
import androidx.lifecycle.lifecycleScope
import android.view.View
import app.list.items.ContentItem
import app.list.items.ExpandableListAdapter
import app.payments.view.ToPayPaymentView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupViewModel
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import app.registrations.CartItemHandler
import app.calendar4.AppUiUtils
import app.usos.model.AddUserGroupModel

internal class AdministrativeClickListener(
    @JvmField val receiver: Any,
    @JvmField val flags: Int
) : View.OnClickListener {

    // flags selects which click action is performed on the receiver
    override fun onClick(v: View) {
        when (flags) {
            0 -> {
                val frag = receiver as ReceiveAdministrativeDocumentFragment
                // The receive call runs in the fragment's lifecycle scope once it is started,
                // while the keyboard below is hidden right away without waiting for the result.
                frag.lifecycleScope.launchWhenStarted {
                    frag.receiveDocumentAction()
                }
                AppUiUtils.hideKeyboard(frag.binding.root)
            }
            1 -> {
                val holder = receiver as ExpandableListAdapter.ExpandableHeaderHolder
                val adapter = holder.bindingAdapter as ExpandableListAdapter
                val position = holder.adapterPosition
                // sectionIndices maps each displayed position to an index in the full items list,
                // so this is the header's source index.
                val sectionIndex = adapter.sectionIndices.get(position)

                // selectedItems holds the source indices of sections whose children are currently
                // shown, so a hit here means the children are removed.
                val collapsed = adapter.selectedItems.contains(sectionIndex)
                if (collapsed) {
                    var itemAt = adapter.sectionIndices.get(position) + 1
                    var collapsedCount = 0

                    loop@ while (itemAt < adapter.items.size) {
                        val item = adapter.items.get(itemAt)
                        // Collapsing, like expanding below, stops at any item that is not a
                        // ContentItem.
                        if (item !is ContentItem) break@loop

                        collapsedCount++
                        adapter.items3.removeAt(position + 1)
                        // Removal always happens at position + 1 because each removal shifts the
                        // next child into that slot.
                        adapter.sectionIndices.removeAt(position + 1)
                        itemAt++
                    }

                    adapter.notifyItemRangeRemoved(position + 1, collapsedCount)
                    // The header's own entry at position is left untouched by the removals, so it
                    // still gives the section's source index.
                    adapter.selectedItems.remove(adapter.sectionIndices.get(position))
                } else {
                    var dest = adapter.sectionIndices.get(position) + 1
                    var finalPosition = position
                    var insertedCount = 0

                    // Example: header at position 2 with source index 5, items 6 and 7 are
                    // ContentItems and item 8 is not; they are inserted at positions 3 and 4 with
                    // sectionIndices 6 and 7, then notifyItemRangeInserted(3, 2).
                    loop@ while (dest < adapter.items.size) {
                        val item = adapter.items.get(dest)
                        if (item !is ContentItem) break@loop

                        finalPosition++
                        insertedCount++
                        adapter.items3.add(finalPosition, adapter.items.get(dest))
                        adapter.sectionIndices.add(finalPosition, dest)
                        dest++
                    }

                    adapter.notifyItemRangeInserted(position + 1, insertedCount)
                    adapter.selectedItems.add(adapter.sectionIndices.get(position))
                }

                if (!collapsed) {
                    // The arrow turns to 180 degrees when the section opens and back to 0 when it
                    // closes.
                    holder.arrow?.animate()?.setDuration(150L)?.rotation(180.0f)
                } else {
                    holder.arrow?.animate()?.setDuration(150L)?.rotation(0.0f)
                }

            }
            2 -> {
                (receiver as ToPayPaymentView).toggleDetails()
            }
            3 -> {
                val handler = receiver as CartItemHandler
                // The cart item's registration details are passed to the handler in a bundle under
                // the CART_ITEM_COURSE_REGISTRATION key.
                handler.onSignOffButtonHandler(BundleBuilder.bundleOf("CART_ITEM_COURSE_REGISTRATION" to handler.registrationDetails))
            }
            4 -> {
                val action = receiver as () -> Unit
                action()
            }
            else -> {
                val frag = receiver as AddUserToGroupDialogFragment

                val email = frag.binding.textEmail.editText?.text?.toString()
                // A missing edit text yields an empty string, which is then checked against the
                // email pattern like any other input.
                val actualEmail = email ?: ""

                if (AddUserToGroupDialogFragment.emailRegex.matches(actualEmail)) {
                    AppUiUtils.hideKeyboard(frag.binding.root)
                    val viewModel = frag.viewModel as AddUserGroupViewModel
                    val data = viewModel.modelData.value

                    // With no model loaded the email is not added, yet the field is still cleared
                    // and the dialog still dismissed.
                    if (data != null) {
                        val model = data as AddUserGroupModel
                        model.selectedEmails.add(actualEmail)
                        viewModel.modelData.value = model
                        viewModel.saveModel(model)
                    }

                    frag.binding.textEmail.editText?.setText("")
                    frag.dismiss()
                } else {
                    AppUiUtils.showSnackbar(
                        frag.binding.root,
                        R.string.fragment_umail_error_email_not_set,
                        -1
                    )
                }
            }
        }
    }
}
