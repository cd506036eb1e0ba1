/*
 * Loads the lecturer's tests list and wraps it in the TestsListCache that WelraNorListFragment
 * turns into term sections.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle
import app.garlezo.TestsListCache
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getLecturerTestsList

class WelraNorListViewModel(arguments: Bundle) : UsosViewModel<TestsListCache>(arguments) {
  override val isPersistent = true

  override suspend fun createModel(): TestsListCache {
    return getLecturerTestsList().run { TestsListCache(this) }
  }
}
