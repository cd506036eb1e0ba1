/*
 * Renders one course row of a registration cart. It inflates a row layout into itself and resolves
 * the child views into a binding. setItemViewData then fills the texts and picks icons from a
 * CourseRegistrationDetails. The action image is driven by four show*Icon methods, each setting
 * image, description and clickability; of these, only the remove variant attaches a click handler.
 * setItemViewData chooses among them by checking, in order, the item's validity, whether a round
 * is active, the course registration status and the user's status. An invalid item gets its own
 * icon and dialog and skips the rest. Clicks on the row go to an overlay view rather than to the
 * frame itself.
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
import androidx.constraintlayout.widget.Group
import app.calendar4.AppUiUtils
import brimelio.handlers.AdministrativeClickListener
import app.model.academic.UserModel
import app.ui2.ClickHandler2
import app.view.ViewHelper
import logging.StringUtils
import databinding.CourseCartItemBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationStatus
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus

@SuppressLint("ClickableViewAccessibility")
class CartItemHandler(context: Context) : FrameLayout(context, null, NO_FLAGS) {
    /**
     * Built once in init; bindViews throws NullPointerException naming the resource if any
     * expected child is missing, so construction fails instead of binding partially.
     */
    private val binding: CourseCartItemBinding
    /**
     * Set by setItemViewData; the invalid-item dialog reads this property at click time, so it
     * shows the reason of whichever details are bound at that moment.
     */
    var registrationDetails: CourseRegistrationDetails? = null
    var onSignOffButtonHandler: (arguments: Bundle) -> Unit = SilentBundleLambdaAlt
    var onPinClickHandler: (arguments: Bundle) -> Unit = SilentBundleLambda

    init {
        // Inflating with this as parent but attachToRoot false gives the row layout params from
        // this FrameLayout; addView then attaches it, and the binding is built only once the view
        // is in place.
        val view = (context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.registrations_courses_cart_list_item, this, false)
        addView(view)
        binding = bindViews(view)
    }

    /**
     * Looks up every child ID once, reusing id so each error message names the view that was
     * missing; a missing or wrongly typed view fails here instead of at first use.
     */
    private fun bindViews(view: View): CourseCartItemBinding {
        var id = R.id.actionPinToProgrammeImage
        val actionPinToProgrammeImage =
            ViewHelper.findChildView(view, id) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.actionRegisterImage
        val actionRegisterImage =
            ViewHelper.findChildView(view, id) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.chooseNumber
        val chooseNumber =
            ViewHelper.findChildView(view, id) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.clickableOverlay
        val clickableOverlay =
            ViewHelper.findChildView(view, id) ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        // divider1, divider2, mainContainer and the limit label are only checked for presence;
        // they are not kept in the binding.
        id = R.id.divider1
        ViewHelper.findChildView(view, id) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.divider2
        ViewHelper.findChildView(view, id) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.divider4
        val divider4 =
            ViewHelper.findChildView(view, id) ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.mainContainer
        ViewHelper.findChildView(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(id)}")

        id = R.id.registrationLimitGroup
        val registrationLimitGroup =
            ViewHelper.findChildView(view, id) as Group? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.statusRegisterImage
        val statusRegisterImage =
            ViewHelper.findChildView(view, id) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.textViewChooseNumber
        val textViewChooseNumber =
            ViewHelper.findChildView(view, id) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.textViewCourseCode
        val textViewCourseCode =
            ViewHelper.findChildView(view, id) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.textViewCourseName
        val textViewCourseName =
            ViewHelper.findChildView(view, id) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.textViewRegistrationLimit
        val textViewRegistrationLimit =
            ViewHelper.findChildView(view, id) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.textViewRegistrationLimitLabel
        ViewHelper.findChildView(view, id) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id)}")

        id = R.id.textViewRegistrationStatus
        val textViewRegistrationStatus =
            ViewHelper.findChildView(view, id) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id)}")

        // The arguments are positional, so their order must match the CourseCartItemBinding
        // constructor.
        val r =  CourseCartItemBinding(
            actionPinToProgrammeImage, actionRegisterImage,
            chooseNumber, clickableOverlay, divider4,
            registrationLimitGroup, statusRegisterImage, textViewChooseNumber,
            textViewCourseCode, textViewCourseName, textViewRegistrationLimit,
            textViewRegistrationStatus)
        // Gives the overlay a selectable background, so touch feedback appears on the view that
        // receives row clicks.
        AppUiUtils.setSelectableBackground(clickableOverlay, context, true)
        return r
    }

    /**
     * The orange, green and inactive variants all leave the action image non-clickable; of the
     * four, only showRemoveCartIcon makes it respond to clicks.
     */
    fun showOrangeCartIcon() {
        binding.actionRegisterImage.contentDescription =
                context.getString(R.string.register_for_courses_orange_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_orange_24)
        binding.actionRegisterImage.isClickable = false
    }

    fun showGreenCartIcon() {
        binding.actionRegisterImage.contentDescription =
                context.getString(R.string.register_for_courses_green_cart)
        binding.actionRegisterImage.setImageResource(R.drawable.ic_check_green_24dp)
        binding.actionRegisterImage.isClickable = false
    }

    fun showRemoveCartIcon() {
        binding.actionRegisterImage.contentDescription =
                context.getString(R.string.register_for_courses_remove_cart)
        binding.actionRegisterImage.setImageResource(
                R.drawable.ic_baseline_remove_shopping_cart_24_red)
        // Setting a listener makes the image clickable again; the handler receives this item's
        // registration.
        binding.actionRegisterImage.setOnClickListener(AdministrativeClickListener(this, 3))
    }

    /**
     * Fallback for refused or unmatched user statuses in the no-round, CLOSED and ONLY_UNREGISTER
     * branches of setItemViewData.
     */
    fun showInactiveCartIcon() {
        binding.actionRegisterImage.contentDescription =
                context.getString(R.string.register_for_courses_remove_cart_inactive)
        binding.actionRegisterImage.setImageResource(
                R.drawable.ic_baseline_remove_shopping_cart_24_inactive)
        binding.actionRegisterImage.isClickable = false
    }

    /**
     * Row clicks are forwarded to the overlay, so a listener set on this item never lands on the
     * FrameLayout itself.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.clickableOverlay.setOnClickListener(listener)
    }

    /**
     * Can be called repeatedly on the same item; it resets the action listener, fills texts,
     * toggles the limit and choice-number rows, sets the status image, then picks the action icon.
     */
    fun setItemViewData(details: CourseRegistrationDetails?) {
        registrationDetails = details
        // The same name string doubles as the row's accessibility description.
        val courseName = StringUtils.pickDictString(registrationDetails?.course?.name)
        contentDescription = courseName

        // Drops any listener left from a previous binding, so a remove handler or invalid dialog
        // from older details cannot fire for these details.
        binding.actionRegisterImage.setOnClickListener(null)
        binding.textViewCourseName.text = courseName
        binding.textViewCourseCode.text = registrationDetails?.course?.id
        // Throws if there is no current user; the status text is gendered for that user.
        val currentUser = UserModel.factory.getCurrentUser()!!
        binding.textViewRegistrationStatus.text = StringUtils.getGenderedString(
                context,
                currentUser,
                UserRegistrationStatus.getValue(registrationDetails?.userRegistrationStatus)
        )

        // True when links exist and are non-empty; null details or null links give false and hide
        // the pin image.
        val hasEmptyLinks = registrationDetails?.links?.isNotEmpty() ?: false
        binding.actionPinToProgrammeImage.visibility = if (hasEmptyLinks) VISIBLE else GONE

        // Attached whether or not the image is visible; a GONE view receives no clicks.
        binding.actionPinToProgrammeImage.setOnClickListener(ClickHandler2(this, 3))

        // The limit row hides only when both limit and registered count are null or empty; for
        // example, limit "30" with no count still shows the row.
        val hideRegistrationLimit = registrationDetails?.registrationLimit.isNullOrEmpty() &&
                registrationDetails?.actualRegistered.isNullOrEmpty()

        binding.registrationLimitGroup.visibility = if (hideRegistrationLimit) GONE else VISIBLE
        // A null or blank limit becomes the no-limit text: limit "  " shows that text, while limit
        // "30" shows "30". The registered count is passed as it is.
        binding.textViewRegistrationLimit.text =
            context.getString(R.string.register_for_courses_applicants,
                registrationDetails?.actualRegistered,
                registrationDetails?.registrationLimit.let {
                    if (it.isNullOrBlank()) {
                        null
                    } else {
                        it
                    }
                } ?:context.getString(R.string.register_for_courses_applicants_no_limit))

        // divider4, the choice label and its value share this visibility; any non-null
        // userChoiceNumber, even an empty one, shows them.
        val hideChooseNumberGroup: Boolean =
            registrationDetails?.userChoiceNumber == null

        binding.apply {
            listOf(
                divider4,
                chooseNumber,
                textViewChooseNumber
            ).forEach { r ->
                r.visibility = if (hideChooseNumberGroup) GONE else VISIBLE
            }
        }

        binding.textViewChooseNumber.text = registrationDetails?.userChoiceNumber

        // Only an explicit false counts as invalid; null details or a null flag fall through as
        // valid.
        val isInvalid = registrationDetails?.isRegistrationValid == false

        val actualUserStatus: UserRegistrationStatus? =
                registrationDetails?.userRegistrationStatus
        // The status image is set before the invalid check, so invalid items still show it;
        // unlisted statuses, including null, leave the previous image in place.
        when (actualUserStatus)
        {
            UserRegistrationStatus.NOT_CONCERNING,
            UserRegistrationStatus.ACCEPTED ->
                binding.statusRegisterImage.setImageResource(R.drawable.ic_check_green_24dp)

            UserRegistrationStatus.ASK ->
                binding.statusRegisterImage.setImageResource(R.drawable.ic_check_orange_24)

            UserRegistrationStatus.REFUSED,
            UserRegistrationStatus.REFUSED_PERMANENTLY ->
                binding.statusRegisterImage.setImageResource(R.drawable.ic_clear_inactive_24)

            else -> {}
        }

        // Invalid items get a fixed icon whose click shows invalidationReason in a dialog, and
        // they return before the round and status checks run.
        if (isInvalid) {
            binding.actionRegisterImage.contentDescription =
                    context.getString(R.string.register_for_courses_invalid_cart)
            binding.actionRegisterImage.setImageResource(R.drawable.ic_clear_primary_24dp)
            binding.actionRegisterImage.isClickable = false
            binding.actionRegisterImage.setOnClickListener {
                AlertDialog.Builder(context)
                        .setMessage(registrationDetails?.invalidationReason)
                        .setNeutralButton(android.R.string.ok, null)
                        .create()
                        .show()
            }
            return
        }

        // With no active round, the icon depends only on the user's status: ACCEPTED or
        // NOT_CONCERNING gives green, ASK gives orange, and anything else, including null, gives
        // inactive.
        val registrationRoundId = registrationDetails?.activeRoundId
        if (registrationRoundId.isNullOrBlank()) {
            when (actualUserStatus) {
                UserRegistrationStatus.NOT_CONCERNING,
                UserRegistrationStatus.ACCEPTED -> {
                    showGreenCartIcon()
                }

                UserRegistrationStatus.ASK -> {
                    showOrangeCartIcon()
                }

                else -> showInactiveCartIcon()
            }
        } else {
            // With an active round, the course's registration status decides which user statuses
            // may remove the course. A null or unlisted status hits the empty else branch, so the
            // action image keeps its previous icon, without a listener.
            when (registrationDetails?.registrationStatus)
            {
                CourseRegistrationStatus.CLOSED -> {
                when (actualUserStatus) {
                    UserRegistrationStatus.NOT_CONCERNING,
                    UserRegistrationStatus.ACCEPTED -> {
                        showGreenCartIcon()
                    }
                    UserRegistrationStatus.ASK -> {
                        showOrangeCartIcon()
                    }

                    else -> showInactiveCartIcon()
                }
            }

            // No removal is offered here; ASK and null or unlisted user statuses show orange.
            CourseRegistrationStatus.REGISTER_ONLY -> {
                when (actualUserStatus)
                {
                    UserRegistrationStatus.NOT_CONCERNING,
                    UserRegistrationStatus.ACCEPTED -> {
                        showGreenCartIcon()
                    }
                    UserRegistrationStatus.REFUSED,
                    UserRegistrationStatus.REFUSED_PERMANENTLY -> {
                        showInactiveCartIcon()
                    }
                    else -> showOrangeCartIcon()
                }
            }

            // ACCEPTED, ASK and null or unlisted statuses get the clickable remove icon;
            // NOT_CONCERNING stays green.
            CourseRegistrationStatus.REGISTER_AND_UNREGISTER -> {
                when (actualUserStatus)
                {
                    UserRegistrationStatus.NOT_CONCERNING -> {
                        showGreenCartIcon()
                    }
                    UserRegistrationStatus.REFUSED,
                    UserRegistrationStatus.REFUSED_PERMANENTLY -> {
                        showInactiveCartIcon()
                    }
                    else -> showRemoveCartIcon()
                }
            }

            // Like REGISTER_AND_UNREGISTER, except that null or unlisted statuses fall to inactive
            // instead of remove.
            CourseRegistrationStatus.ONLY_UNREGISTER -> {
                when (actualUserStatus)
                {
                    UserRegistrationStatus.NOT_CONCERNING -> {
                        showGreenCartIcon()
                    }
                    UserRegistrationStatus.ACCEPTED,
                    UserRegistrationStatus.ASK -> {
                        showRemoveCartIcon()
                    }

                    else -> showInactiveCartIcon()
                }
            }

            else -> {

            }}
        }
    } // END OF setItemViewData

    companion object {
        /**
         * Passed as the defStyleAttr constructor argument; zero applies no default style
         * attribute.
         */
        const val NO_FLAGS = 0
    }
} // END OF HANDLER
