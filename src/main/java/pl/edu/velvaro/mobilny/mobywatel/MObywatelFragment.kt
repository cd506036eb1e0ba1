/*
 * Fragment for the mObywatel screen. It inflates its layout into a view binding, and each bound
 * model then decides whether the mCard entry and its separator are visible. Tapping that entry
 * navigates to the mCard screen. Exactly one of the download and open actions is shown, depending
 * on whether the app is installed on the device.
 */
package pl.edu.velvaro.mobilny.mobywatel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import mcard.actions.DismissMObywatelLambda
import mcard.actions.ShowMObywatelLambda
import cards.MObywatelModel
import app.contracts.Timestamped
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import app.calendar4.isMobywatelInstalled
import viewbinding.MObywatelFragmentBinding

class MObywatelFragment : UsosFragment<MObywatelViewModel, MObywatelModel>(MObywatelViewModel::class) {
    private val titleRes = R.string.fragment_mobywatel_title
    private val navigationItemRes = R.id.nav_mobywatel

    /**
     * Assigned in createMainView, so bindModel relies on that running first.
     */
    private lateinit var binding: MObywatelFragmentBinding

    override fun createMainView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mobywatel, parent, false)
        binding = MObywatelFragmentBinding.bind(view)
        return binding.root
    }

    override fun bindModel(model: MObywatelModel) {
        // Entry and separator are hidden together when the API reports no mCard support.
        listOf(binding.myMcard, binding.myMcardSeparator).forEach {
            it.isGone = !model.mcardsSupport
        }

        binding.myMcard.setOnClickListener {
            findNavController().navigate(R.id.mcard_fragment)
        }
        binding.downloadMobywatel.setActionClickListener(ShowMObywatelLambda(this))
        binding.openMobywatel.setActionClickListener(DismissMObywatelLambda(this))

        // The installed check is repeated on every bind, so a model rebound after an install or
        // removal swaps which action is visible.
        val isMObywatelInstalled = isMobywatelInstalled(requireContext())
        binding.downloadMobywatel.isGone = isMObywatelInstalled
        binding.openMobywatel.isGone = !isMObywatelInstalled
    }

    override val titleResId: Int
        get() = titleRes
    override val navigationItemId: Int
        get() = navigationItemRes

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        val initialIndex = 0
    }
}
