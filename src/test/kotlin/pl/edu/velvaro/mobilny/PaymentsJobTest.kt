package pl.edu.velvaro.mobilny

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.calendar2.resolveThemeAttr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import payments.adapters.PaymentsAdapter
import payments.adapters.ToPayPayment
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment

/** Payments: the unsettled and settled lists, the remittances, a payment's instalment plans with their instalments, and choosing one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aPaymentsInstalmentPlansOpenWithTheirInstalments() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        app.open(main, R.id.nav_payments) { it.contains("Tuition fee") }
        val pager = app.byId<ViewPager>(root, R.id.viewPager)
        val page = { n: Int -> app.screen(main)!!.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$n")!!.requireView() }
        // The payment cards start closed, as their arrows say ("expand"): a tap on the header opens the details.
        app.tap(page(0), "Tuition fee")
        val unsettled = app.waitForTexts(page(0)) { it.contains("Fee for repeating a course") }
        assertTrue(unsettled, unsettled.contains(app.shown("2027-01-15")))
        app.tap(root, "Settled")
        app.idleUntil { pager.currentItem == 1 }
        app.waitForTexts(page(1)) { it.contains("Card fee") }
        app.tap(page(1), "Card fee")
        app.waitForTexts(page(1)) { it.contains("Student card fee") }

        // The remittances: "All remittances" lists anna's settled card fee (closed until its date is tapped), "Unsettled remittances" has none.
        app.tap(root, "All remittances")
        app.idleUntil { pager.currentItem == 2 }
        assertEquals(app.shown("2025-10-10"), app.waitForTexts(page(2)) { it.contains(app.shown("2025-10-10")) || it.contains("No ") })
        app.tap(page(2), app.shown("2025-10-10"))
        assertEquals("${app.shown("2025-10-10")}\n22.00 PLN\nCard fee payment", app.waitForTexts(page(2)) { it.contains("PLN") })
        // Each tab reads its whole label on one line ("Unsettled" and "Unsettled remittances" were cut to "UNSETT LED").
        assertEquals(1, app.views(root).filterIsInstance<TextView>().first { it.text.toString() == "Unsettled remittances" }.lineCount)
        app.tap(root, "Unsettled remittances")
        app.idleUntil { pager.currentItem == 3 }
        assertEquals("No unsettled remittances", app.waitForTexts(page(3)) { it.contains("PLN") || it.contains("No ") })

        app.tap(root, "Unsettled")
        app.idleUntil { pager.currentItem == 0 }
        // The payment with plans to choose from is the last row, below the fee for repeating a course.
        val payments = app.list(page(0))
        payments.scrollToPosition(payments.adapter!!.itemCount - 1)
        app.idleUntil { payments.findViewHolderForAdapterPosition(payments.adapter!!.itemCount - 1) != null }
        app.views(page(0)).filter { it.id == R.id.paymentTypeContainer && it.hasOnClickListeners() }.last().performClick()
        app.idleUntil { app.screen(main) is InstallmentPlansFragment }
        val plans = app.screen(main)!!.requireView()
        val closed = app.waitForTexts(plans) { it.contains("Installments: 2") }
        assertEquals("Tuition fee\nInstallments: 1\nTuition fee\nInstallments: 2", closed)

        // The default plan tells the day it is chosen on if she chooses none.
        app.tap(plans, "Installments: 1")
        val default = app.waitForScreen(main, "payments-default-plan") { it.contains("Default plan") }
        assertTrue(default, default.contains("Chosen automatically on\n${app.shown("2027-01-10")}"))
        app.tap(plans, "Installments: 1")
        app.waitForTexts(plans) { !it.contains("Default plan") }

        app.tap(plans, "Installments: 2")
        val opened = app.waitForTexts(plans) { it.contains("Installment 2") }
        assertTrue(opened, opened.contains("Installment 1\n${app.shown("2027-01-31")}\n1500.00 PLN\nInstallment 2\n${app.shown("2027-03-31")}\n1500.00 PLN\n3000.00 PLN"))
        val choose = app.views(plans).filterIsInstance<Button>().single { it.id == R.id.choosePlanButton }
        assertEquals("Choose this plan", choose.text.toString())
        assertEquals(View.VISIBLE, choose.visibility)

        // Choosing asks first; the confirmation sends the plan's id, the stand-in keeps the choice and a dialog says so.
        choose.performClick()
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<Button>(R.id.confirmPlanChoiceButton).performClick()
        val payment = { app.server.data().path("payments").first { it.path("id").asText() == "PAY2" } }
        app.idleUntil { payment().path("state").asText() == "installment_plan_chosen" }
        assertEquals("IP2", payment().path("chosen_installment_plan").path("id").asText())
        app.idleUntil { ShadowDialog.getLatestDialog() !== confirm && ShadowDialog.getLatestDialog()?.isShowing == true }
        val result = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Installments: 2", "OK"), app.texts(result.window!!.decorView))
        result.findViewById<Button>(R.id.planChosenOkButton).performClick()

        // Back on the payments, the payment now opens its chosen plan alone.
        main.onBackPressed()
        app.waitForTexts(root) { it.contains("Tuition fee") }
        val reloaded = app.list(app.byId<ViewPager>(root, R.id.viewPager).getChildAt(0))
        reloaded.scrollToPosition(reloaded.adapter!!.itemCount - 1)
        app.idleUntil { reloaded.findViewHolderForAdapterPosition(reloaded.adapter!!.itemCount - 1) != null }
        app.views(reloaded).filter { it.id == R.id.paymentTypeContainer && it.hasOnClickListeners() }.last().performClick()
        assertEquals("Installment plans\nTuition fee\nInstallments: 2", app.waitForTexts(root) { it.startsWith("Installment plans") })
    }

    @Test
    fun aRowThatShowedAnOverduePaymentShowsANotYetDueOneUnmarked() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val overdue = ToPayPayment(saldo = 0.0, paymentDeadline = "2020-01-15", interest = 5.0, totalAmount = 150.0)
        val adapter = PaymentsAdapter(listOf(overdue, overdue.copy(paymentDeadline = "2099-01-15")))
        val row = adapter.onCreateViewHolder(FrameLayout(context), 1001) as PaymentsAdapter.ToPayViewHolder
        adapter.onBindViewHolder(row, 0)
        // The same row, recycled for the payment not yet due.
        adapter.onBindViewHolder(row, 1)
        assertEquals(null, row.item.paymentTypeContainer.background)
        assertEquals(context.resolveThemeAttr(R.attr.textColor), row.item.paymentTypeText.currentTextColor)
    }
}
