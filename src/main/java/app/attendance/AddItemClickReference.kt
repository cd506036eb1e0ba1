package app.attendance

import kotlin.jvm.internal.FunctionReferenceImpl
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

/** Bound reference to [AttendanceListFragment.onAddItemClick]. */
class AddItemClickReference(fragment: Any?) : FunctionReferenceImpl(
    0, fragment, AttendanceListFragment::class.java, "onAddItemClick", "onAddItemClick()V", 0
), () -> Unit {

    /**
     * The receiver is the object given to the constructor; anything other than an
     * AttendanceListFragment makes this cast throw.
     */
    override fun invoke() {
        (receiver as AttendanceListFragment).onAddItemClick()
    }
}
