package app.ui3

import android.app.job.JobParameters
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout

/**
 * [kind] tells which types are held in [target] and [argument]:
 * 0 - a [JobInfoSchedulerService] and the [JobParameters] of the job to finish
 * anything else - a [SurveyStepperLayout] and its step views to scroll to
 */
class TaskRunnable(private val target: Any, private val argument: Any, private val kind: Int) : Runnable {
    /**
     * A target or argument of the wrong type for kind fails here with ClassCastException, not at
     * construction.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val service = target as JobInfoSchedulerService
                val params = argument as JobParameters
                // The false argument tells JobScheduler the job succeeded and should not be
                // rescheduled.
                service.jobFinished(params, false)
            }
            else -> {
                val layout = target as SurveyStepperLayout
                val stepViews = argument as SurveyStepperLayout.StepViews
                // Any kind other than 0 takes this branch, so unknown values are treated as
                // scrolling.
                layout.scrollToStep(stepViews)
            }
        }
    }
}
