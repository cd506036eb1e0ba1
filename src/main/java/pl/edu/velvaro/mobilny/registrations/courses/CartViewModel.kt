/*
 * Loads the course cart and the terms its entries refer to into one CartState for CartFragment.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCoursesCart
import pl.edu.velvaro.mobilny.usosapi.getTerms
import app.registrations.CartModel as CartState

/**
 * The cart is fetched first because the term ids to request come from its entries. distinct()
 * keeps each id once, so three courses in one term lead to a single id in the request.
 */
class CartViewModel(arguments: Bundle) : UsosViewModel<CartState>(arguments) {
    override suspend fun createModel(): CartState {
        val cart = getCoursesCart()
        // Terms are only requested when the cart references any of them.
        val terms = cart
                .mapNotNull { it.term?.id }
                .distinct()
                .let { ids -> if (ids.isEmpty()) emptyList() else getTerms(ids).values.toList() }

        return CartState(terms, cart)
    }

    override val isPersistent: Boolean get() {
        return false
    }
}
