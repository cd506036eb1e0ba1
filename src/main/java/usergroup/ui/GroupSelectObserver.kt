package usergroup.ui

import androidx.lifecycle.Observer
import androidx.paging.PagingData
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class GroupSelectObserver(val fragment: AddUserToGroupDialogFragment) : Observer<PagingData<Any>> {
    override fun onChanged(value: PagingData<Any>) {
        // Each emission replaces the adapter data, bound to the fragment lifecycle.
        fragment.groupSelectAdapter.submitData(fragment.lifecycle, value)
    }
}
