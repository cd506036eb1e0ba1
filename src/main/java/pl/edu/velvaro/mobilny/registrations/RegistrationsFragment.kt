/*
 * Builds a two-tab registrations screen: a view pager whose first page is for registering and
 * whose second is a cart, with a tab strip bound to it. Each page inflates the same item layout
 * with four entries: courses, exams, colloquiums and meetings. An entry is hidden when its feature
 * is disabled. Each entry also gets a click listener. The two pages differ only in which listeners
 * they attach, and some listeners receive this fragment.
 */
package pl.edu.velvaro.mobilny.registrations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import listeners.PairedViewPagerAdapter
import databinding.RegistrationsItemsBinding
import mb.RegistrationsModuleBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosMetaFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import app.calendar4.setSelectableBackground
import app.registrations.navigation.CartClickListener
import app.registrations.navigation.CoursesCartClickListener
import app.registrations.navigation.CoursesClickListener
import app.registrations.navigation.EmptyClickListener
import app.registrations.navigation.EmptyClickListenerFour
import app.registrations.navigation.EmptyClickListenerThree
import app.registrations.navigation.EmptyClickListenerTwo
import app.registrations.navigation.MeetingsCartClickListener

class RegistrationsFragment : UsosMetaFragment() {
	companion object {
		const val defaultIndex = 0
	}

	/**
	 * Set only in createMainView; reading it before that call throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: RegistrationsModuleBinding

	override val titleResId = R.string.registrations_title
	override val navigationItemId = R.id.nav_registrations

	override fun createMainView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Passing false keeps the inflater from adding the view to container; the caller gets it
		// through the returned root.
		binding = RegistrationsModuleBinding.inflate(inflater, container, false)
		// List order fixes page order, so register is index 0 and cart is index 1; each pair holds
		// a tab title and a bound reference to a page factory on this fragment.
		binding.viewPager.adapter = PairedViewPagerAdapter(
			listOf(
				getString(R.string.registrations_register_title) to ::createRegistrationsView,
				getString(R.string.registrations_cart_title) to ::createCartView,
			)
		)
		// Links tabs to the pager, so picking a tab switches page and swiping moves the selected
		// tab.
		binding.tabLayout.setupWithViewPager(binding.viewPager)
		return binding.root
	}

	private fun createRegistrationsView(container: ViewGroup): View {
		// The factory gets only a container, so it takes its inflater from the context;
		// requireContext throws if the fragment is detached.
		val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// This local binding shadows the field, which keeps the module binding.
		val binding = RegistrationsItemsBinding.inflate(inflater, container, false)

		// GONE removes the entry from layout so it takes no space; the item below still gets its
		// background and listener either way.
		binding.coursesContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Courses)) View.VISIBLE else View.GONE
		binding.coursesItem.setSelectableBackground(requireContext(), true)
		// Listeners here receive this fragment, while the Empty ones are built without arguments.
		binding.coursesItem.setOnClickListener(CoursesCartClickListener(this))

		binding.examsContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Exams)) View.VISIBLE else View.GONE
		binding.examsItem.setSelectableBackground(requireContext(), true)
		binding.examsItem.setOnClickListener(EmptyClickListenerThree())

		binding.colloquiumsContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Colloquiums)) View.VISIBLE else View.GONE
		binding.colloquiumsItem.setSelectableBackground(requireContext(), true)
		binding.colloquiumsItem.setOnClickListener(EmptyClickListenerFour())

		binding.meetingsContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)) View.VISIBLE else View.GONE
		binding.meetingsItem.setSelectableBackground(requireContext(), true)
		binding.meetingsItem.setOnClickListener(CoursesClickListener(this))

		return binding.root
	}

	/**
	 * Uses the same layout and feature checks as createRegistrationsView; only the listener on
	 * each of the four entries differs.
	 */
	private fun createCartView(container: ViewGroup): View {
		val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val binding = RegistrationsItemsBinding.inflate(inflater, container, false)

		binding.coursesContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Courses)) View.VISIBLE else View.GONE
		binding.coursesItem.setSelectableBackground(requireContext(), true)
		binding.coursesItem.setOnClickListener(CartClickListener(this))

		binding.examsContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Exams)) View.VISIBLE else View.GONE
		binding.examsItem.setSelectableBackground(requireContext(), true)
		binding.examsItem.setOnClickListener(EmptyClickListener())

		binding.colloquiumsContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Colloquiums)) View.VISIBLE else View.GONE
		binding.colloquiumsItem.setSelectableBackground(requireContext(), true)
		binding.colloquiumsItem.setOnClickListener(EmptyClickListenerTwo())

		binding.meetingsContainer.visibility =
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)) View.VISIBLE else View.GONE
		binding.meetingsItem.setSelectableBackground(requireContext(), true)
		binding.meetingsItem.setOnClickListener(MeetingsCartClickListener(this))

		return binding.root
	}
}
