/*
 * Shows the status of the user's mobile ID card order and lets them order, revoke or extend it.
 * createMainView inflates the binding and wires the info block's action button to makeOrder.
 * bindModel then picks the order to show from the model's order list and chooses one status
 * branch. That branch sets the info block's text and colour and which code rows are visible.
 * makeOrder and revokeOrder call the USOS API, show a snackbar with the result and then call
 * reload, so the screen is rebuilt through bindModel.
 */
package pl.edu.velvaro.mobilny.mobywatel

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cards.MCardModel
import databinding.FragmentMcardBinding
import mcard.actions.DismissMCardLambda
import mcard.actions.DistributionPassCopier
import mcard.actions.OrderDateComparator
import mcard.actions.RevokeOrderLauncher
import mcard.actions.ShowMCardLambda
import mcard.actions.TokenCopier
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus
import pl.edu.velvaro.mobilny.usosapi.makeMCardOrder
import pl.edu.velvaro.mobilny.usosapi.revokeMCard
import localization.localized as toSimpleString
import app.calendar2.CalendarTypeUtils.resolveThemeAttr
import app.model.academic.UserModel
import app.calendar4.GenderedStringRes
import app.calendar4.isMobywatelInstalled
import app.calendar4.makeShortSnackbar

/**
 * A fragment for managing the mobile ID.
 */
class MCardFragment : UsosFragment<MCardViewModel, MCardModel>(MCardViewModel::class) {
    companion object {
        /**
         * Holds a male and a female string resource; the processing branch of bindModel picks one
         * of them for the current user.
         */
        val processingDescription = GenderedStringRes(R.string.fragment_mcard_processing_description_male, R.string.fragment_mcard_processing_description_female)
    }

    override val titleResId get() = R.string.fragment_mcard_title
    override val navigationItemId = R.id.nav_none
    /**
     * Assigned in createMainView, so bindModel, makeOrder and revokeOrder must only run after the
     * view has been created.
     */
    private lateinit var binding: FragmentMcardBinding

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMcardBinding.inflate(inflater, container, false)

        binding.statusInfo.setActionClickListener {
            // launchWhenResumed suspends the order request while the fragment is below the resumed
            // state, so the snackbar and reload only touch the binding while the screen is shown.
            lifecycleScope.launchWhenResumed { makeOrder() }
        }

        // The revoke row's title always uses the processing colour; only its visibility changes
        // later in bindModel.
        binding.revokeCard.titleView.setTextColor(resolveThemeAttr(binding.revokeCard.context, R.attr.mcard_processing))

        return binding.root
    }

    suspend fun makeOrder() {
        // Any Throwable from the request is caught and counted as a failed order.
        val isOrderSuccessful = try {
            makeMCardOrder().success
        } catch (ex: Throwable) {
            false
        }

        if (isOrderSuccessful) {
            makeShortSnackbar(binding.root, getString(R.string.fragment_mcard_order_successful))
        } else {
            makeShortSnackbar(binding.root, getString(R.string.fragment_mcard_order_unsuccessful))
        }

        // Runs after either outcome, so the status shown is re-read from the server instead of
        // being guessed from the result.
        reload()
    }

    /**
     * color is a theme attribute id, not a colour value; it is resolved against the block's
     * context. An empty action string hides the action button, and every branch that offers no
     * action passes "".
     */
    private fun showInfoBlock(title: String, description: String, color: Int, action: String) {
        binding.statusInfo.setTitleAndDescription(title, description)
        binding.statusInfo.titleView.setTextColor(resolveThemeAttr(binding.statusInfo.context, color))
        binding.statusInfo.setActionText(action)
        binding.statusInfo.actionButton.visibility = if (action.isNotEmpty()) View.VISIBLE else View.GONE
    }

    suspend fun revokeOrder(token: String) {
        // Works like makeOrder: an exception counts as a failed revoke, a snackbar reports the
        // result, and reload refreshes the screen.
        val isRevokeSuccessful = try {
            revokeMCard(token).success
        } catch (ex: Throwable) {
            false
        }

        if (isRevokeSuccessful) {
            makeShortSnackbar(binding.root, getString(R.string.fragment_mcard_revoke_successful))
        } else {
            makeShortSnackbar(binding.root, getString(R.string.fragment_mcard_revoke_unsuccessful))
        }

        reload()
    }

    override fun bindModel(model: MCardModel) {
        // Orders are sorted with OrderDateComparator and then reversed, and the first READY or
        // RECEIVED order is kept. This order is the one the revoke action gets, and it may be
        // null.
        val activeOrder = model.mcard.orders.orEmpty()
            .sortedWith(OrderDateComparator())
            .reversed().firstOrNull {
                it?.status in listOf(
                    MCardOrderStatus.READY, MCardOrderStatus.RECEIVED
                )
            }
        // Same reversed order, but this takes the first order that is not REVOKED. An empty or
        // null list gives null.
        val latestOrder = model.mcard.orders.orEmpty().sortedWith(OrderDateComparator()).reversed().firstOrNull { it?.status != MCardOrderStatus.REVOKED }
        // True when no order is left after the filter above, so a new order is possible unless
        // whyCannotOrder gives a reason.
        val canLatestOrderBeMadeAgain = latestOrder == null || latestOrder.status == MCardOrderStatus.REVOKED
        val cannotOrderMessage = model.mcard.whyCannotOrder?.toSimpleString()

        // The revoke row and its separator are shown only when the model gives no reason that
        // blocks revoking.
        listOf(binding.revokeCardSeparator, binding.revokeCard).forEach {
            it.visibility = if (model.mcard.whyCannotRevoke != null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        binding.revokeCard.setActionClickListener(RevokeOrderLauncher(this, activeOrder))

        // The branches are checked in order, and exactly one of them sets the info block. If the
        // latest order has a status that none of them covers, the block and the code rows keep
        // what an earlier bind set.
        if (canLatestOrderBeMadeAgain && cannotOrderMessage == null) {
            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach {
                it.visibility = View.GONE
            }

            val title = getString(R.string.fragment_mcard_available_title)
            val description = getString(R.string.fragment_mcard_available_description)
            val action = getString(R.string.fragment_mcard_available_action)

            showInfoBlock(title, description, R.attr.mcard_available, action)
        } else if (canLatestOrderBeMadeAgain) {
            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach {
                it.visibility = View.GONE
            }

            val title = getString(R.string.fragment_mcard_unavailable_title)
            val description = getString(R.string.fragment_mcard_unavailable_description, cannotOrderMessage!!)
            val action = ""

            showInfoBlock(title, description, R.attr.mcard_unavailable, action)
        } else if (latestOrder?.status == MCardOrderStatus.ERROR) {
            val order = latestOrder!!

            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach {
                it.visibility = View.GONE
            }

            val title = getString(R.string.fragment_mcard_processing_error_title)
            // substringBefore keeps the text before the first dot, or the whole string if it has
            // no dot. For example, "10:15:00.5" becomes "10:15:00".
            val orderDate = order.orderDate?.substringBefore('.') ?: ""

            // If a reason blocks new orders, the error is shown with no retry button. Otherwise
            // the action button offers to order again, and it calls makeOrder.
            if (cannotOrderMessage != null) {
                val description = getString(R.string.fragment_mcard_processing_error_no_order_description, order.orderDate?.substringBefore('.'), cannotOrderMessage)
                val action = ""
                showInfoBlock(title, description, R.attr.mcard_unavailable, action)
            } else {
                val description = getString(R.string.fragment_mcard_processing_error_description, orderDate)
                val action = getString(R.string.fragment_mcard_available_action)
                showInfoBlock(title, description, R.attr.mcard_unavailable, action)
            }
        } else if (latestOrder?.status in listOf(MCardOrderStatus.PENDING, MCardOrderStatus.IN_PROGRESS)) {
            val order = latestOrder!!

            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach {
                it.visibility = View.GONE
            }

            val title = getString(R.string.fragment_mcard_processing_title)
            // getCurrentUser()!! throws if no user is loaded. select chooses between the resources
            // in processingDescription for that user.
            val description = getString(processingDescription.select(UserModel.getCurrentUser()!!), order.orderDate?.substringBefore('.'))
            val action = ""

            showInfoBlock(title, description, R.attr.mcard_processing, action)
        } else if (latestOrder?.status == MCardOrderStatus.READY) {
            val order = latestOrder!!
            // The card can be null, and then its expiration date is shown as an empty string.
            val card = model.card

            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach {
                // This is the only branch that shows the code rows and the open-app row; every
                // other branch hides them.
                it.visibility = View.VISIBLE
            }

            val title = getString(R.string.fragment_mcard_ready_title)
            val orderDate = order.orderDate?.substringBefore('.') ?: ""
            val expirationDate = card?.expirationDate ?: ""
            val orderExpirationDate = order.expirationDate ?: ""
            val description = getString(R.string.fragment_mcard_ready_description, orderDate, expirationDate, orderExpirationDate)
            val action = ""

            showInfoBlock(title, description, R.attr.mcard_available, action)

            val resolvedMColorInt = resolveThemeAttr(requireContext(), R.attr.mcard_code)
            // drop the alpha byte of the ARGB color
            val mcardColorString = Integer.toHexString(resolvedMColorInt).substring(2)

            // The RGB hex string and the token are the format arguments of the resource, so the
            // code text is drawn in the theme's mcard_code colour.
            binding.qrCode.setTitleAndDescription(null, getString(R.string.fragment_mcard_qr_code, mcardColorString, order.token))
            binding.verificationCode.setTitleAndDescription(null, getString(R.string.fragment_mcard_werification_password, mcardColorString, order.distributionPass))

            // The copy actions get the order that is shown, so each one copies that order's token
            // or distribution pass.
            binding.qrCode.setActionClickListener(TokenCopier(order, binding))
            binding.verificationCode.setActionClickListener(DistributionPassCopier(order, binding))
        } else if (latestOrder?.status == MCardOrderStatus.RECEIVED) {
            val order = latestOrder!!
            val card = model.card

            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach {
                it.visibility = View.GONE
            }

            // The extend-validity action appears only when nothing blocks a new order. Otherwise
            // the reason is added to the description and no button is shown.
            if (cannotOrderMessage == null) {
                val title = getString(R.string.fragment_mcard_received_title)
                val orderDate = order.orderDate?.substringBefore('.') ?: ""
                val expirationDate = card?.expirationDate ?: ""
                val orderExpirationDate = order.expirationDate ?: ""
                val description = getString(R.string.fragment_mcard_received_description, orderDate, expirationDate, orderExpirationDate)
                val action = getString(R.string.fragment_mcard_extend_validity)

                showInfoBlock(title, description, R.attr.mcard_available, action)
            } else {
                val title = getString(R.string.fragment_mcard_received_title)
                val orderDate = order.orderDate?.substringBefore('.') ?: ""
                val expirationDate = card?.expirationDate ?: ""
                val orderExpirationDate = order.expirationDate ?: ""
                val description = getString(R.string.fragment_mcard_received_nonextensible_description, orderDate, expirationDate, orderExpirationDate, cannotOrderMessage)
                val action = ""

                showInfoBlock(title, description, R.attr.mcard_available, action)
            }
        }

        // This runs after every branch, but the row is visible only in the READY branch. Depending
        // on whether the external app is installed, the button opens it or offers to download it.
        if (isMobywatelInstalled(this.requireContext())) {
            binding.openMCitizen.setActionText(getString(R.string.fragment_mobywatel_open_app_action))
            binding.openMCitizen.setActionClickListener(DismissMCardLambda(this))
        } else {
            binding.openMCitizen.setActionText(getString(R.string.fragment_mobywatel_download_app_action))
            binding.openMCitizen.setActionClickListener(ShowMCardLambda(this))
        }
    }
}
