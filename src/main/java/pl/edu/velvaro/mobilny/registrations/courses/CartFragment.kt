/*
 * Lists the user's course cart grouped into term sections, built from the CartState that
 * CartViewModel loads. buildElements turns that state into list items whose bundles carry the
 * registration and the user's programmes. createAdapter hands those items to CourseCartAdapter and
 * routes its clicks: a course click opens CourseFragment, sign-off runs SignOffAction, and a pin
 * click shows the registration's links in a dialog.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import registration.adapters.CourseCartAdapter
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.Html as HtmlTextFormatter
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import app.registrations.CartItemLabelFunction
import app.registrations.CartModel as CartState
import app.registrations.CourseNameComparator
import app.registrations.SignOffAction
import app.registrations.TermFinishDateComparator
import localization.localized
import app.calendar4.showFragment
import app.calendar4.showMessageDialog as showMessage

class CartFragment : UsosListFragment<CartViewModel, CartState>(CartViewModel::class) {
    companion object {
        const val INITIAL_STATE = 0
    }

    override fun buildElements(model: CartState): List<GenericListItem> {
        val list = mutableListOf<GenericListItem>()
        val programmes = model.userProgrammes

        // Sections follow the terms' finish-date order. A null term list yields no items, and a
        // cart course whose term id matches none of the listed terms is not shown.
        for (term in model.terms?.sortedWith(TermFinishDateComparator()) ?: emptyList()) {
            // Within a term, courses are sorted by name, and a null cart gives an empty group.
            val items = model.cartCourses?.filter { it.term?.id == term.id }?.sortedWith(CourseNameComparator()).orEmpty()
            val section = GenericListItemSection(term.name.localized())

            // Each item uses the term's section as its header, and onCourseClick reads back the
            // registration key written here.
            list.addAll(items.map {
                ContentItem(
                    title = it.course?.name.localized(),
                    description = it.course?.id!!,
                    header = section,
                    arguments = bundleOf(
                        "COURSES_CART_FRAGMENT_REGISTRATION" to it,
                        "COURSES_CART_FRAGMENT_PROGRAMME" to programmes
                    )
                )
            })
        }

        return list
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Sign-off runs as a coroutine tied to this fragment's lifecycle and waits until the
        // fragment is at least started.
        return CourseCartAdapter(
            elements,
            onItemClick = { bundle -> onCourseClick(bundle) },
            onSignOffClick = {
                lifecycleScope.launchWhenStarted { SignOffAction(it, this@CartFragment).perform() }
            },
            onPinClick = { onPinClick(it) },
        )
    }

    private fun onCourseClick(bundle: Bundle) {
        val registration = bundle.getSerializable("COURSES_CART_FRAGMENT_REGISTRATION") as CourseRegistrationDetails?
        val fragment = CourseFragment()

        fragment.arguments = bundleOf(
            "COURSE_ID" to registration?.course?.id,
            "TERM_ID" to registration?.termId,
        )

        showFragment(fragment, parentFragmentManager)
    }

    private fun onPinClick(bundle: Bundle) {
        // Each link is labelled by CartItemLabelFunction, and links are separated by two HTML line
        // breaks, so two links become "A<br><br>B". The joined text fills the pin message resource
        // and is rendered as HTML.
        val registration = bundle.getSerializable("CART_ITEM_COURSE_REGISTRATION") as CourseRegistrationDetails?
        val message = registration?.links?.joinToString("<br><br>", transform = CartItemLabelFunction(this))

        // No dialog appears when the registration or its links are null.
        if (message != null) {
            showMessage(requireContext(), HtmlTextFormatter.fromHtml(requireContext().getString(R.string.register_for_courses_cart_pin_message, message)))
        }
    }

    override val noItemsStringId: Int get() {
        return R.string.register_for_courses_empty_list
    }

    override val searchHintStringId get() = R.string.register_for_courses_search_hint
    override val navigationItemId get() = R.id.nav_registrations
    override val titleResId get() = R.string.registrations_cart_title
}
