/*
 * Shows the employee registrations screen as four items: courses, exams, colloquiums and meetings.
 * createMainView inflates the binding first, then runs one setup per item. Each setup shows or
 * hides the item's container according to a feature flag, gives the item a selectable background
 * and attaches a click listener. The order matters, because every setup reads the lateinit
 * binding.
 */
package pl.edu.velvaro.mobilny.employeeregistrations

import android.annotation.SuppressLint
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import app.brimelio.click.IgnoreClickListener
import app.brimelio.click.NoOpClickListener
import app.brimelio.click.OpenMeetingsClickListener
import app.brimelio.click.SilentClickListener

import app.calendar4.AppUiUtils

import databinding.RegistrationsItemsBinding

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosMetaFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class RegistrationsFragment : UsosMetaFragment() {
    companion object {
        const val zeroValue = 0
    }

    private lateinit var binding: RegistrationsItemsBinding

    override val titleResId get() = R.string.registrations_title

    override val navigationItemId get() = R.id.nav_registrations

    override fun createMainView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must run before the setups. Reading binding earlier throws
        // UninitializedPropertyAccessException.
        setUpLayoutBinding(container)

        setUpCoursesItem()

        setUpExamsRegistrationsItem()

        setUpColloquiumsRegistrationsItem()

        setUpMeetingsRegistrationsItem()

        return binding.getRoot()
    }

    @SuppressLint("InflateParams")
    private fun setUpLayoutBinding(container: ViewGroup?) {
        // The inflater comes from the context's system service rather than the parameter. With
        // attachToRoot false, container only supplies layout params, and the view is not added to
        // it here.
        val inflater = requireContext().getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RegistrationsItemsBinding.inflate(inflater, container, false)
    }

    private fun setUpCoursesItem() {
        // When the feature is disabled, isVisible false sets the container to GONE, so it takes no
        // space.
        binding.coursesContainer.isVisible =
            FeaturesChecker.isEnabled(Feature.ModuleElement.EmployeeRegistrations.Courses)
        AppUiUtils.setSelectableBackground(binding.coursesItem, requireContext(), true)
        // The listener is attached even when the container is hidden. Each item uses a different
        // listener class.
        binding.coursesItem.setOnClickListener(NoOpClickListener())
    }

    private fun setUpExamsRegistrationsItem() {
        binding.examsContainer.isVisible =
            FeaturesChecker.isEnabled(Feature.ModuleElement.EmployeeRegistrations.Exams)
        AppUiUtils.setSelectableBackground(binding.examsItem, requireContext(), true)
        binding.examsItem.setOnClickListener(IgnoreClickListener())
    }

    private fun setUpColloquiumsRegistrationsItem() {
        binding.colloquiumsContainer.isVisible =
            FeaturesChecker.isEnabled(Feature.ModuleElement.EmployeeRegistrations.Colloquiums)
        AppUiUtils.setSelectableBackground(binding.colloquiumsItem, requireContext(), true)
        binding.colloquiumsItem.setOnClickListener(SilentClickListener())
    }

    private fun setUpMeetingsRegistrationsItem() {
        binding.meetingsContainer.isVisible =
            FeaturesChecker.isEnabled(Feature.ModuleElement.EmployeeRegistrations.Meetings)
        AppUiUtils.setSelectableBackground(binding.meetingsItem, requireContext(), true)
        // Only the meetings listener receives the fragment, so it holds a reference to this
        // fragment.
        binding.meetingsItem.setOnClickListener(OpenMeetingsClickListener(this))
    }
}
