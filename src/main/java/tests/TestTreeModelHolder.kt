/*
 * Map of test tree models keyed by string, adding no members of its own.
 */
package tests

import app.contracts.StringKeyedModelMap

class TestTreeModelHolder : StringKeyedModelMap<TestTreeModel>()
