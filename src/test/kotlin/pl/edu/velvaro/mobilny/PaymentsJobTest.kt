package pl.edu.velvaro.mobilny

import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.LayoutJobSteps.byId
import pl.edu.velvaro.mobilny.LayoutJobSteps.open
import pl.edu.velvaro.mobilny.LayoutJobSteps.shown
import pl.edu.velvaro.mobilny.LayoutJobSteps.tap
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment

/** Payments: the unsettled and settled lists, and a payment's instalment plans with their instalments and the choose button. */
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
        open(app, main, R.id.nav_payments) { it.contains("Fee for repeating a course") }
        val pager = byId<ViewPager>(root, R.id.viewPager)
        val unsettled = app.texts(pager.getChildAt(0))
        assertTrue(unsettled.toString(), unsettled.containsAll(listOf("Fee for repeating a course", "2027-01-15")))
        tap(root, "Settled")
        app.idleUntil { pager.currentItem == 1 }
        app.waitForTexts(root) { it.contains("Tuition fee for studies in English") }

        tap(root, "Unsettled")
        app.idleUntil { pager.currentItem == 0 }
        // The payment with plans to choose from is the row that is not the fee for repeating a course.
        shown(pager.getChildAt(0)).filter { it.id == R.id.paymentTypeContainer && it.hasOnClickListeners() }.last().performClick()
        app.idleUntil { LayoutJobSteps.current(main) is InstallmentPlansFragment }
        val plans = LayoutJobSteps.current(main)!!.requireView()
        val closed = app.waitForTexts(plans) { it.contains("Installments: 2") }
        assertEquals("Tuition fee\nInstallments: 1\nTuition fee\nInstallments: 2", closed)

        tap(plans, "Installments: 2")
        val opened = app.waitForTexts(plans) { it.contains("Installment 2") }
        assertTrue(opened, opened.contains("Installment 1\n2027-01-31\n1500.00 PLN\nInstallment 2\n2027-03-31\n1500.00 PLN\n3000.00 PLN"))
        val choose = shown(plans).filterIsInstance<Button>().single { it.id == R.id.choosePlanButton }
        assertEquals("Choose this plan", choose.text.toString())
        assertEquals(View.VISIBLE, choose.visibility)
    }
}
