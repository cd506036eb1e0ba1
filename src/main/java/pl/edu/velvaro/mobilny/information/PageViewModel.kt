/*
 * Supplies a non-persistent view model whose page comes directly from the serialized "TAG_PAGE"
 * argument, so nothing is loaded.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import app.guide.PageModel
import pl.edu.velvaro.mobilny.base.UsosViewModel

class PageViewModel(arguments: Bundle) : UsosViewModel<PageModel>(arguments) {
  override val isPersistent: Boolean = false

  override suspend fun createModel(): PageModel =
      arguments.getSerializable("TAG_PAGE") as PageModel
}
