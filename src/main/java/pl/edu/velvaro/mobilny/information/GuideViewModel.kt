/*
 * Supplies a non-persistent view model whose chapter list is taken straight from the serialized
 * "CHAPTERS_LIST" argument instead of being loaded.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import app.guide.ChapterListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel

class GuideViewModel(arguments: Bundle) : UsosViewModel<ChapterListModel>(arguments) {
  override val isPersistent: Boolean = false

  override suspend fun createModel(): ChapterListModel =
      arguments.getSerializable("CHAPTERS_LIST") as ChapterListModel
}
