/*
 * Loads the user's payments, remittances and, when the accounts feature is on, accounts, then
 * combines them into one UserPaymentsModel that the payment list fragments in this package request
 * through PaymentsViewModel::class.
 */
package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import app.payments.UserPaymentsModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getUserAccounts
import pl.edu.velvaro.mobilny.usosapi.getUserPayments
import pl.edu.velvaro.mobilny.usosapi.getUserRemittances

class PaymentsViewModel(arguments: Bundle) :
    UsosViewModel<UserPaymentsModel>(arguments) {

    override val isPersistent = true

    override suspend fun createModel(): UserPaymentsModel {
        // Every request starts before any await, so they run concurrently, and the model is built
        // only once all of them have finished.
        val paymentsDeferred = async { getUserPayments() }

        // With the feature off, no accounts request is made and the model gets null for accounts.
        val accountsDeferred = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Payments.Accounts)) {
            async { getUserAccounts() }
        } else null

        val remittancesDeferred = async { getUserRemittances() }
        return UserPaymentsModel(
            paymentsDeferred.await(),
            accountsDeferred?.await(),
            remittancesDeferred.await()
        )
    }
}
