/*
 * Caches the server API version in memory, reading it from FileCache while unset and logging when
 * absent. The setter persists non-null values, and null is ignored.
 */
package pl.edu.velvaro.mobilny.usosapi

import app.calendar4.writeLog
import app.prefs.FileCache

var apiVersion: String? = null
    get() {
        if (field != null) {
            return field
        }
        field = FileCache.loadCached(FileCache.CacheKey.API_VERSION) as String?
        if (field == null) {
            writeLog(5, "api", "apiVersion not found")
        }
        return field
    }
    set(value){
        value?.let{
            field = it
            FileCache.saveCached(FileCache.CacheKey.API_VERSION,it)
        }
    }
