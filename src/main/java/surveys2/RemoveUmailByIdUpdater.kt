/*
 * Model update that removes only the first survey whose id equals messageId; no match leaves the
 * list unchanged.
 */
package surveys2

import app.survey2.SurveysListModel

class RemoveUmailByIdUpdater(val messageId: String) : (SurveysListModel) -> Unit {
  override fun invoke(m: SurveysListModel) {
    val idx = m.surveys.indexOfFirst { msg -> msg.id == messageId }
    if (idx >= 0) {
      m.surveys.removeAt(idx)
    }
  }
}
