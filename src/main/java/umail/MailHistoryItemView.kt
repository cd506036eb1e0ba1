/*
 * Shows one sent-mail history entry: its subject, a reformatted date and a localized status.
 * Resend and delete buttons report the entry's id through callbacks that the owner must assign
 * before any click.
 */
package umail

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarWithFormats
import app.usos.model.UsosMailHistoryItemModel
import logging.StringUtils.Companion.localized as localizedText
import pl.edu.aps.mobilny.databinding.FragmentUmailHistoryItemBinding
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus

class MailHistoryItemView(context: Context) : FrameLayout(context, null, DEFAULT_FLAGS) {

  companion object {
    const val DEFAULT_FLAGS = 0
  }

  /**
   * Inflated with attachToParent true, so the layout becomes this frame's own child.
   */
  private val binding: FragmentUmailHistoryItemBinding = FragmentUmailHistoryItemBinding.inflate(
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
    this,
    true
  )

  /**
   * Both are lateinit, so a click before they are assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var onResend: (String) -> Unit
  lateinit var onMessageRemove: (String) -> Unit

  fun setInfoAboutUmail(umail: UsosMailHistoryItemModel) {
    tag = umail.id
    binding.textViewUmailHistoryItemTitle.text = umail.subject
    // Reparses the timestamp and rewrites it with a space in place of the T. A missing date, or a
    // null parse result, leaves the date label empty.
    val date = umail.date?.parseCalendarWithFormats(listOf("yyyy-MM-dd'T'HH:mm:ss"))?.time?.let {
      formatDateWithPattern(it, "yyyy-MM-dd HH:mm:ss")
    }
    binding.textViewUmailHistoryItemDate.text = date
    binding.textViewUmailHistoryItemStatus.text = localizedText(UmailStatus.getValue(umail.status))

    // Listeners are replaced on every call, so a reused view always reports the id of the latest
    // entry bound to it.
    binding.imgUmailHistoryItemResend.setOnClickListener {
      onResend(umail.id)
    }
    binding.imgUmailHistoryItemDelete.setOnClickListener {
      onMessageRemove(umail.id)
    }
  }
}
