/*
 * Answers NFC reader commands through host card emulation by returning the cached card's
 * contactless chip UID. `processCommandApdu` is the system entry point. It wraps `processCommand`,
 * which checks the feature flag, parses the command and accepts only CLA 0 with INS 1. It then
 * loads the cached user and card, starts the activity that shows the card and shows a throttled
 * toast. Any Exception along the way is logged and becomes an ERROR response.
 */
package pl.edu.velvaro.mobilny.nfc

import android.content.Intent
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.widget.Toast
import apdu.ApduCommand
import apdu.ApduResponse
import apdu.ApduStatus
import app.prefs.FileCache
import app.ui2.CardGeneratorRegistry
import java.util.Date
import java.util.Objects
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import logging.StringUtils
import time.Clock
import app.calendar4.GenderedStringRes
import app.calendar4.logIfEnabled

class NfcCardHostApduService : HostApduService() {
    /**
     * The toast throttle compares against `lastToastTime` in the companion object, so the 2000 ms
     * gap is shared by every service instance in the process.
     */
    val toastIntervalMillis = 2000

    lateinit var command: ApduCommand

    fun processCommand(commandApdu: ByteArray?): ByteArray {
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.EId.NfcCard))
            return ApduResponse(ApduStatus.ERROR).toBytes()

        // `return@run` leaves only this block and yields its status; the status check after the
        // block decides whether processing continues.
        val status = run {
            if (commandApdu == null) return@run ApduStatus.ERROR

            // The `ApduCommand` constructor rejects malformed bytes with
            // `IllegalArgumentException`, which maps to ERROR here.
            command = try {
                ApduCommand(commandApdu)
            } catch (e: IllegalArgumentException) {
                return@run ApduStatus.ERROR
            }

            // CLA is checked before INS, so a command with cla 1 and ins 2 gets
            // CLASS_NOT_SUPPORTED.
            if (command.cla != 0) return@run ApduStatus.CLASS_NOT_SUPPORTED
            if (command.ins != 1) return@run ApduStatus.INSTRUCTION_NOT_SUPPORTED
            return@run ApduStatus.SUCCESS
        }

        if (status != ApduStatus.SUCCESS) return ApduResponse(status).toBytes()

        // The cache is read on every command. A stored object of another type throws
        // `ClassCastException`, which `processCommandApdu` turns into ERROR.
        val user = FileCache.loadCached(FileCache.CacheKey.NFC_CARD_USER) as User?
        val card = FileCache.loadCached(FileCache.CacheKey.NFC_CARD) as Card?

        val uid = card?.contactlessChipUid
        // Creates the holder class through its public no-argument constructor; any reflection
        // failure ends in an ERROR response.
        Objects.requireNonNull(CardGeneratorRegistry.holderClass.getConstructor().newInstance())
        // A null UID, because no card is cached or the card has none, still answers SUCCESS with
        // an empty payload and starts no activity. The toast is empty when no user is cached.
        if (uid == null) {
            val noCachedCardToast = GenderedStringRes(
                R.string.no_cached_library_card_toast_male, R.string.no_cached_library_card_toast_female
            )
            val noCachedCardInfo = user?.let { StringUtils.getGenderedString(this, UserModel.factory.create(it), noCachedCardToast) }
            showToast(noCachedCardInfo ?: "")
            return ApduResponse(ApduStatus.SUCCESS, "").toBytes()
        }

        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context. The
        // extra keys must match the ones `NfcCardActivity` reads.
        val activityIntent = Intent(this, NfcCardActivity::class.java)
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activityIntent.putExtra("CURRENT_USER", user)
        activityIntent.putExtra("NFC_CARD", card)
        startActivity(activityIntent)

        showToast(resources.getString(R.string.library_card_information_toast))
        return ApduResponse(ApduStatus.SUCCESS, uid).toBytes()
    }

    fun showToast(message: String) {
        // The `!!` is reached only after the null check fails. For example, a toast at 10000 ms
        // blocks one at 11500 ms (a 1500 ms gap), but one at 12000 ms is shown.
        if (lastToastTime == null || Clock.now() - lastToastTime!!.time >= toastIntervalMillis) {
            lastToastTime = Date()
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Catching every Exception here guarantees the reader gets a response instead of the failure
     * escaping the service.
     */
    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray? {
        return try {
            processCommand(commandApdu)
        } catch (e: Exception) {
            logIfEnabled(NfcCardHostApduService::class.qualifiedName ?: "Mobile USOS", "Processing apdu command failed with exception: $e", false)
            ApduResponse(ApduStatus.ERROR).toBytes()
        }
    }

    override fun onDeactivated(reason: Int) {
        logIfEnabled(NfcCardHostApduService::class.qualifiedName ?: "Mobile USOS", "NfcCardHostApduService deactivated", false)
    }

    companion object {
        var lastToastTime: Date? = null
    }
}
