package pl.edu.velvaro.mobilny.umail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.squareup.picasso.Picasso

import databinding.FragmentUmailUnitViewBinding

import app.model.organization.UnitModel

import pl.edu.aps.mobilny.R

import localization.localized

import app.calendar4.setSelectableBackground

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UnitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: FragmentUmailUnitViewBinding

    /**
     * The delegate starts with the no-op handler, and ObservableProperty calls afterChange only on
     * assignment, so no click listener is installed on this view until onUnitClick is first
     * assigned.
     */
    private val unitClickDelegate = UnitClickProperty(EmptyClickHandler, this)
    /**
     * Set only by setUnit, so setUnit must run before a click reaches UnitClickListener, which
     * reads this lazily.
     */
    private lateinit var unitId: String

    var onUnitClick: (String) -> Unit by unitClickDelegate

    init {
        val layoutInflater: LayoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and added explicitly, so the layout's own root is this
        // frame's single child.
        val rootView: View = layoutInflater.inflate(R.layout.fragment_umail_unit_view, this, false)
        addView(rootView)
        binding = FragmentUmailUnitViewBinding.bind(rootView)
    }

    fun setCardBackgroundColor(cardBackgroundColor: Int) {
        binding.cardViewUnit.setCardBackgroundColor(cardBackgroundColor)
    }

    fun setTextColor(textColor: Int) {
        listOf(binding.textViewUnitAddress, binding.textViewUnitName)
                .forEach { it.setTextColor(textColor) }
    }

    fun setCustomContentDescription(contentDescription: String?) {
        binding.unitItem.contentDescription = contentDescription
    }

    fun setUnit(unit: UnitModel) {
        // A null id becomes an empty string, which is what click handlers then receive.
        unitId = unit.id.orEmpty()

        binding.textViewUnitName.text = unit.name.localized()

        binding.textViewUnitAddress.text = unit.postalAddress.orEmpty()
        // The address shows only when non-null and non-blank: "  " is written as text but the view
        // becomes GONE.
        binding.textViewUnitAddress.visibility = unit.postalAddress
                ?.takeIf { it.isNotBlank() }
                ?.let { View.VISIBLE }
                ?: View.GONE

        // The image is hidden first so that, on a repeated call for a unit without a thumbnail,
        // the previous image is not left showing.
        binding.circleImageViewUnit.visibility = View.INVISIBLE

        unit.getThumbnailUrl().orEmpty()
                .takeIf { it.isNotBlank() }
                ?.let {
                    picasso(context).load(unit.getThumbnailUrl().orEmpty()).into(binding.circleImageViewUnit)
                    binding.circleImageViewUnit.visibility = View.VISIBLE
                }

        setSelectableBackground(this, context, true)
    }

    companion object {
        @Volatile
        private var sharedPicasso: Picasso? = null

        /**
         * Double-checked locking: the volatile field is read without locking, then rechecked
         * inside the lock, so one Picasso built from the application context is shared by all
         * instances.
         */
        private fun picasso(context: Context): Picasso = sharedPicasso ?: synchronized(this) {
            sharedPicasso ?: Picasso.Builder(context.applicationContext).build().also { sharedPicasso = it }
        }
    }

    private class UnitClickProperty(initialValue: (String) -> Unit, private val unitView: UnitView) : ObservableProperty<(String) -> Unit>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: (String) -> Unit, newValue: (String) -> Unit) {
            // Every assignment replaces the view's listener; since unitId is read at click time,
            // later setUnit calls need no new listener.
            unitView.setOnClickListener(UnitClickListener(newValue, unitView))
        }
    }

    private class UnitClickListener(private val click: (String) -> Unit, private val unitView: UnitView) : View.OnClickListener {

        override fun onClick(v: View) {
            click(unitView.unitId)
        }
    }

    private object EmptyClickHandler : (String) -> Unit {

        override fun invoke(id: String) {}
    }
}
