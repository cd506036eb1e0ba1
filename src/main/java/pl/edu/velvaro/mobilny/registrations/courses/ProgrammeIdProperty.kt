/*
 * Delegate backing CoursesViewModel.defaultProgrammeId, seeded with the cached value.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import app.prefs.FileCache
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Persists the selected programme id whenever it changes.
class ProgrammeIdProperty(initialValue: String?)
    : ObservableProperty<String?>(initialValue) {
    /**
     * Runs after every assignment, even one with an equal value, so a null is saved too.
     */
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        FileCache.saveCached(FileCache.CacheKey.SELECTED_PROGRAMME_ID, newValue)
    }
}
