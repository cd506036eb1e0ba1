/*
 * Shows one course of a registration list: it inflates the item layout, checks its children and
 * builds the binding, and bind fills the texts and picks the cart icon and click listener. The
 * listener depends on the validity flag, the course's registration status and the user's status.
 * bind stores its arguments in registrationDetails and userProgrammes before drawing, and the
 * listeners receive this view. Clicks on the whole item go to the overlay, not the frame.
 */
package app.registrations

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.brimelio.view.CallbackClickListener
import app.brimelio.view.RouterClickListener
import app.calendar4.AppUiUtils
import app.cards.ui.ViewClickListener
import app.brarobex.ClickHandler
import app.ui.ExpandClickListener
import databinding.RegistrationsCoursesCoursesListItemBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationStatus
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import logging.StringUtils
@SuppressLint("ViewConstructor")
class CourseRegistrationView(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Assembled by hand in init from the checked children, not produced by an inflate call on the
     * binding class.
     */
    val binding: RegistrationsCoursesCoursesListItemBinding
    var registrationDetails: CourseRegistrationDetails? = null
    var userProgrammes: List<StudentProgramme>? = null
    /**
     * These three handlers default to no-op lambdas and do nothing until something assigns them.
     */
    internal var onSignOnClickHandler: (arguments: Bundle) -> Unit = {}
    internal var onSignOffClickHandler: (arguments: Bundle) -> Unit = {}
    internal var selectProgrammeHandler: (arguments: Bundle) -> Unit = {}

    init {
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.registrations_courses_courses_list_item, this, false)
        // The layout is inflated with attachToRoot false and then added, so the inflated root is
        // this frame's only child.
        addView(root)

        // Every listed child must exist; the first missing one is reported by its resource name
        fun requireChild(id: Int): View = root.findViewById<View>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Children checked but not kept, such as chooseNumber or the first two separators, are
        // only required to exist.
        val actionRegisterImage = requireChild(R.id.actionRegisterImage) as ImageView
        requireChild(R.id.chooseNumber)
        val chooseNumberContainer = requireChild(R.id.chooseNumberContainer) as ConstraintLayout
        val clickableOverlay = requireChild(R.id.clickableOverlay)
        requireChild(R.id.details1Container)
        requireChild(R.id.details2Container)
        requireChild(R.id.mainContainer)
        requireChild(R.id.numberOfApplicants)
        requireChild(R.id.registrationForCoursesContainer)
        val textViewChooseNumber = requireChild(R.id.textViewChooseNumber) as TextView
        val textViewCourseCode = requireChild(R.id.textViewCourseCode) as TextView
        val textViewCourseName = requireChild(R.id.textViewCourseName) as TextView
        val textViewCourseStatus = requireChild(R.id.textViewCourseStatus) as TextView
        val textViewRegistrationLimit = requireChild(R.id.textViewRegistrationLimit) as TextView
        requireChild(R.id.viewSeparator)
        requireChild(R.id.viewSeparator2)
        val viewSeparator3 = requireChild(R.id.viewSeparator3)

        // Arguments are positional and must follow the binding constructor's order; the root cast
        // fails if the layout's top view is not a FrameLayout.
        binding = RegistrationsCoursesCoursesListItemBinding(
                root as FrameLayout,
                actionRegisterImage,
                chooseNumberContainer,
                clickableOverlay,
                textViewChooseNumber,
                textViewCourseCode,
                textViewCourseName,
                textViewCourseStatus,
                textViewRegistrationLimit,
                viewSeparator3
        )

        // The overlay gets the touch feedback because the overridden setOnClickListener below
        // sends item clicks to it.
        AppUiUtils.setSelectableBackground(clickableOverlay, context, true)
    }

    fun bind(
        courseDetails: CourseRegistrationDetails?,
        userProgrammes: List<StudentProgramme>?
    ) {
        // Both fields are replaced even when courseDetails is null, and the early return below
        // then leaves the previous texts and icon as they were.
        this.registrationDetails = courseDetails
        this.userProgrammes = userProgrammes

        courseDetails?.let { details ->
            val course = details.course
            binding.textViewCourseName.text = StringUtils.toDisplayText(course?.name)
                .also { binding.root.contentDescription = it }
            binding.textViewCourseCode.text = details.course?.id
            binding.textViewCourseStatus.text = StringUtils.toDisplayText(details.status?.value)
            val applicantsCount = details.actualRegistered
            val gotLimit = details.registrationLimit
	        // A limit of null, "" or "  " shows the no-limit string; "30" is shown as "30". The
	        // result fills the second placeholder after the applicant count.
	        val registrationCountText = when {
		        gotLimit.isNullOrBlank() -> context.getString(R.string.register_for_courses_applicants_no_limit)
		        else -> gotLimit
	        }
            val registrationCountString = context.getString(R.string.register_for_courses_applicants, applicantsCount, registrationCountText)
            binding.textViewRegistrationLimit.text = registrationCountString

            // The choice-number box and the third separator are visible only when userChoiceNumber
            // is set.
            binding.chooseNumberContainer.visibility = if (details.userChoiceNumber != null) View.VISIBLE else View.GONE
            binding.viewSeparator3.visibility = binding.chooseNumberContainer.visibility
            binding.textViewChooseNumber.text = details.userChoiceNumber?.toString()
        }

        // This local shadows the property; after the assignment above it holds the same non-null
        // details as courseDetails.
        val registrationDetails = this.registrationDetails ?: return

        // Only an explicit false counts as invalid; null falls through to the status mapping. An
        // invalid entry shows the clear icon and a dialog with the reason, and returns before any
        // status is checked.
        if (registrationDetails.isRegistrationValid == false) {
            binding.actionRegisterImage.contentDescription =
                    context.getString(R.string.register_for_courses_invalid_cart)
            binding.actionRegisterImage.setImageResource(R.drawable.ic_clear_primary_24dp)
            binding.actionRegisterImage.setOnClickListener {
                AlertDialog.Builder(context)
                        .setMessage(registrationDetails.invalidationReason)
                        .setNeutralButton(android.R.string.ok, null)
                        .create()
                        .show()
            }
            return
        }

        val status = registrationDetails.userRegistrationStatus

        // The same user status can map differently per course status: ACCEPTED gives the green
        // check under CLOSED or REGISTER_ONLY but the sign-out action under
        // REGISTER_AND_UNREGISTER or ONLY_UNREGISTER. Any other course status, null included,
        // leaves the icon and listener from the previous bind.
        when (registrationDetails.status) {
            // In a closed round nothing can be added; any status not listed, null included, gets
            // the inactive sign-out cart.
            CourseRegistrationStatus.CLOSED -> when (status) {
                UserRegistrationStatus.NOT_CONCERNING,
                UserRegistrationStatus.ACCEPTED
                         -> { setRegisteredCart(status) }

                UserRegistrationStatus.ASK
                         -> { setAppliedCart(status) }

                else     -> { setSignOutInactiveCart(status) }
            }
            // Here unlisted statuses, null included, get add-to-cart, but ACCEPTED keeps the plain
            // check because sign-out is not offered.
            CourseRegistrationStatus.REGISTER_ONLY -> when (status) {
                UserRegistrationStatus.NOT_CONCERNING,
                UserRegistrationStatus.ACCEPTED
                         -> { setRegisteredCart(status) }

                UserRegistrationStatus.ASK
                         -> { setAppliedCart(status) }

                UserRegistrationStatus.REFUSED_PERMANENTLY
                         -> { setSignOutInactiveCart(status) }

                else     -> { setAddToCartAction(registrationDetails, userProgrammes) }
            }
            // Only this branch and the next let ACCEPTED or ASK users remove the course.
            CourseRegistrationStatus.REGISTER_AND_UNREGISTER -> when (status) {
                UserRegistrationStatus.NOT_CONCERNING
                         -> { setRegisteredCart(status) }

                UserRegistrationStatus.ACCEPTED,
                UserRegistrationStatus.ASK
                         -> { setSignOutAction(registrationDetails) }

                UserRegistrationStatus.REFUSED_PERMANENTLY
                         -> { setSignOutInactiveCart(status) }

                else     -> { setAddToCartAction(registrationDetails, userProgrammes) }
            }
            // No add path here: unlisted statuses, null included, fall to the inactive cart.
            CourseRegistrationStatus.ONLY_UNREGISTER -> when (status) {
                UserRegistrationStatus.NOT_CONCERNING
                         -> { setRegisteredCart(status) }

                UserRegistrationStatus.ACCEPTED,
                UserRegistrationStatus.ASK
                         -> { setSignOutAction(registrationDetails) }

                else     -> { setSignOutInactiveCart(status) }
            }
            else -> {}
        }
    }

    /**
     * Picks one of three listeners. With no programmes and a PIN required, the item expands. With
     * exactly one programme, that programme is used directly. Every other case uses the sign-in
     * listener: several programmes, or none with no PIN required.
     */
    fun setAddToCartAction(
        rgd: CourseRegistrationDetails,
        programmes: List<StudentProgramme>?
    ) {
        binding.actionRegisterImage.setImageResource(R.drawable.ic_baseline_add_shopping_cart_24_green)
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_add_cart)

        // isPinRequired is compared with true, so null counts as not required.
        if ((programmes == null || programmes.isEmpty()) && rgd.isPinRequired == true) {
            binding.actionRegisterImage.setOnClickListener(ExpandClickListener(this, 2))
        } else if (programmes != null && programmes.size == 1) {
            binding.actionRegisterImage.setOnClickListener(
                    ProgrammeSelectClickListener2(this, rgd, programmes)
            )
        } else {
            binding.actionRegisterImage.setOnClickListener(
                    SignInClickListener(rgd, this, programmes, 0)
            )
        }
    }

    private fun setSignOutAction(details: CourseRegistrationDetails) {
        binding.actionRegisterImage.contentDescription = context.getString(R.string.register_for_courses_remove_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_baseline_remove_shopping_cart_24_red)
        binding.actionRegisterImage.setOnClickListener(ClickHandler(this, details, 3))
    }

    /**
     * Shares its listener type and arguments with the applied cart; the two differ only in icon
     * and description.
     */
    private fun setSignOutInactiveCart(status: UserRegistrationStatus?) {
        binding.actionRegisterImage.contentDescription =
                context.getString(R.string.register_for_courses_remove_cart_inactive)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_baseline_remove_shopping_cart_24_inactive)
        binding.actionRegisterImage.setOnClickListener(CallbackClickListener(status, this, 4))
    }

    private fun setRegisteredCart(status: UserRegistrationStatus?) {
        binding.actionRegisterImage.contentDescription =
                context.getString(R.string.register_for_courses_green_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_green_24dp)
        binding.actionRegisterImage.setOnClickListener(RouterClickListener(this, status, 7))
    }

    private fun setAppliedCart(status: UserRegistrationStatus?) {
        binding.actionRegisterImage.contentDescription =
                context.getString(R.string.register_for_courses_orange_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_orange_24)
        binding.actionRegisterImage.setOnClickListener(CallbackClickListener(status, this, 4))
    }

    /**
     * Overridden so callers attach item clicks to the overlay, separate from the action icon's own
     * listener; passing null clears the overlay's listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.clickableOverlay.setOnClickListener(listener)
    }

    companion object {
        const val defaultIndex = 0
    }
}
