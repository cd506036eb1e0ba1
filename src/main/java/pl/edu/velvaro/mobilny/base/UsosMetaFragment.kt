package pl.edu.velvaro.mobilny.base

import app.contracts.EmptyModel

/**
 * Base for fragments that don't load any data.
 */
abstract class UsosMetaFragment : UsosFragment<UsosMetaViewModel, EmptyModel>(
    UsosMetaViewModel::class
) {

    /**
     * This fragment has no data to load, so refresh and search are turned off.
     */
    override fun isRefreshEnabled() = false
    override fun isSearchVisible() = false

    override fun bindModel(model: EmptyModel) = Unit
}
