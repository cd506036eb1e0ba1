/*
 * A frame layout that inflates one registration round list item and fills it from a
 * RegistrationRound: the name, the status icon and status text, the time period, the mode code and
 * an alert icon. The binding is created once in the constructor and reused by each setItemViewData
 * call. Click listeners go to the inflated inner layout rather than to the frame, and that inner
 * layout is also the view that gets the selectable background.
 */
package app.registrations

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.calendar4.setSelectableBackground
import databinding.RegistrationRoundItemBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationMode
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import texts.toDisplayString

class RegistrationRoundView(context: Context) : FrameLayout(context, null, 0) {
    private val binding: RegistrationRoundItemBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.registrations_courses_rounds_list_item, this, false)
        addView(view)

        binding = RegistrationRoundItemBinding.bind(view)
    }

    @SuppressLint("SetTextI18n")
    fun setItemViewData(data: RegistrationRound) {
        val roundName = data.name.toDisplayString()
        binding.textViewRoundName.text = roundName
        contentDescription = roundName
        when (data.status) {
            RegistrationRoundStatus.ACTIVE -> {
                binding.statusIcon.setImageResource(R.drawable.ic_arrow_right_alt_blue_24dp)
            }
            RegistrationRoundStatus.CLOSED -> {
                binding.statusIcon.setImageResource(R.drawable.ic_check_green_24dp)
            }
            RegistrationRoundStatus.PREPARING -> {
                binding.statusIcon.setImageResource(R.drawable.ic_baseline_more_24)
            }
            // A null status leaves the icon as it is.
            null -> {}
        }
        binding.textViewRoundStatus.text = data.status?.value.toDisplayString()
        // Keeps the first 16 characters of each date string, so each non-null date needs at least
        // 16 characters for substring to succeed.
        binding.textViewTimePeriod.text = "${data.startDate?.substring(0, 16)} - ${data.endDate?.substring(0, 16)}"
        // The alert shows for every mode except COURSES, including a null mode.
        binding.alertIcon.visibility = if (data.registrationMode != RegistrationMode.COURSES) VISIBLE else GONE
        binding.textViewRoundTypeCode.text = data.registrationMode?.let { mode -> context.getString(RegistrationMode.getCodeName(mode)) }
        // Only active rounds get the selectable background on the inner layout.
        if (data.status == RegistrationRoundStatus.ACTIVE)
            setSelectableBackground(binding.layout, context, true)

    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        binding.layout.setOnClickListener(onClickListener)
    }
}
