/*
 * Holds one test folder node's title, point range, visibility flag, optional result and root node
 * id.
 */
package app.tests

import java.math.BigDecimal

data class TestFolder (
        override val nodeId: String?,
        val title: String,
        val maxPoints: BigDecimal,
        val minPoints: BigDecimal,
        val isResultVisible: Boolean,
        val result: BigDecimal?,
        val rootNode: String
):TestNode3
