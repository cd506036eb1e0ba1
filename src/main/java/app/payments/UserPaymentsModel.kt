/*
 * Holds a user's payments, accounts and remittances as nullable lists in one serializable object,
 * timestamped with Clock.now() at construction unless a value is given.
 */
package app.payments

import java.io.Serializable

import app.contracts.Timestamped
import time.Clock
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance

data class UserPaymentsModel
/**
 * Lets Java callers omit trailing arguments and get these defaults.
 */
@JvmOverloads
constructor(
	val payments: List<Payment>? = null,
	val accounts: List<Account>? = null,
	val remittances: List<Remittance>? = null,
	override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, Timestamped
