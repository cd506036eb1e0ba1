/*
 * Builds a cart item's label from a link's programme and optional stage, filling localized string
 * templates through the cart fragment's context.
 */
package app.registrations

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.Link
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment
import texts.toDisplayString

class CartItemLabelFunction(private val fragment: CartFragment): (Link) -> String {
    override fun invoke(link: Link): String {
        val stage = link.stage
        val context = fragment.requireContext()
        val element = link.programme
        // The programme's display name and id form the first template argument.
        val programmeInfo = "${element?.name.toDisplayString()} (${element?.id})"
        // Without a stage, the no-stage template takes only the programme text; otherwise the
        // stage description and stage id are passed as a second argument.
        if (stage == null) {
            return context.getString(R.string.register_for_courses_cart_pin_item_no_stage, programmeInfo)
        } else {
            val stageDescription = stage.description.toDisplayString()
            return context.getString(
                R.string.register_for_courses_cart_pin_item_with_stage,
                programmeInfo,
                "$stageDescription (${stage.id})"
            )
        }
    }

}
