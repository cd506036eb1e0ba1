/*
 * Loads the tests list for the list screen: createModel calls getStudentTestsList and wraps the
 * result in TestsListModel, and isPersistent is set to true.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getStudentTestsList
import tests.TestsListModel

class TestsListViewModel(arguments: Bundle) :
        UsosViewModel<TestsListModel>(arguments) {

    override val isPersistent = true

    override suspend fun createModel(): TestsListModel = TestsListModel(getStudentTestsList())
}
