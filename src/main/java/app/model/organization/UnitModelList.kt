/*
 * Specialises `StringKeyedModelMap` to `UnitModel` values, with no members of its own.
 */
package app.model.organization

import app.contracts.StringKeyedModelMap

class UnitModelList : StringKeyedModelMap<UnitModel>()
