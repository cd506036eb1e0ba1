package pl.edu.velvaro.mobilny.payments

import pl.edu.velvaro.mobilny.usosapi.chooseInstallmentPlan

// Sends the chosen installment plan; true when the request did not fail.
suspend fun InstallmentPlansFragment.chooseInstallmentPlanLambda(installmentPlanId: String): Boolean {
    // Any exception from the request, including a missing paymentId through the non-null
    // assertion, is captured rather than thrown, so callers only see false.
    val result = runCatching {
        chooseInstallmentPlan(
            planGroup?.paymentId!!,
            installmentPlanId
        )
    }

    return result.isSuccess
}
