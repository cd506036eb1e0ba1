/*
 * Specialises StringKeyedModelMap to UserModel values and adds no members of its own.
 */
package app.model.academic

import app.contracts.StringKeyedModelMap

class UserModelHolder : StringKeyedModelMap<UserModel>()
