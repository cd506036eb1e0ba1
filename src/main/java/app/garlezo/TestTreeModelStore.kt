/*
 * Declares a string-keyed map of TestTreeModel entries and adds no behaviour of its own.
 */
package app.garlezo

import app.contracts.StringKeyedModelMap

class TestTreeModelStore : StringKeyedModelMap<TestTreeModel>()
