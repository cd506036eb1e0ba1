/*
 * Holds units and case categories, both keyed by String, plus an optional selected unit id. Every
 * property has a default, so calling the constructor with no arguments gives an empty model
 * stamped with Clock.now().
 */
package app.usos.model

import app.contracts.Timestamped
import app.model.organization.UnitModel
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import time.Clock

data class UsosMailUnitSendModel(
    val units: Map<String, UnitModel> = emptyMap(),
    val caseCategories: Map<String, CaseCategoryEmail> = emptyMap(),
    val selectedUnitId: String? = null,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Timestamped
