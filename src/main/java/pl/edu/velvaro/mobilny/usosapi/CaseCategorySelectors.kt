/*
 * Works as a function from the CaseCategory companion to its id, name and description selectors,
 * which it returns in that order.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategory

internal object CaseCategorySelectors : (CaseCategory.Companion) -> List<Selector<CaseCategory, *>> {
    override fun invoke(caseCategory: CaseCategory.Companion): List<Selector<CaseCategory, *>> = listOf(
        caseCategory.id,
        caseCategory.name,
        caseCategory.description,
    )
}
