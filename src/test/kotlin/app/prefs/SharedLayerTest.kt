/*
 * Robolectric tests of shared helpers: the file cache round trip, the start-of-week calculation
 * and the localized-name fallback. They change process-wide state, such as cache files and
 * LocaleSettings.language, so the last test sets the language back to Polish.
 */
package app.prefs

import app.calendar4.setToStartOfWeek
import app.model.academic.LangDictModel
import app.model.academic.LocalizedName
import java.util.Calendar
import localization.localized
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.velvaro.mobilny.MusosApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class SharedLayerTest {
    @Test
    fun fileCacheGivesBackWhatWasSavedUntilDeleted() {
        val model = arrayListOf("grade", "5.0")
        FileCache.saveCached(FileCache.CacheKey.GUIDE, model)
        assertEquals(model, FileCache.loadCached(FileCache.CacheKey.GUIDE))

        // The cache file is named from the CacheKey class's canonical name, a hyphen and the key
        // name. Once it is deleted, loadCached returns null.
        FileCache.deleteFile(FileCache.CacheKey::class.java.canonicalName!! + "-" + FileCache.CacheKey.GUIDE.name)
        assertNull(FileCache.loadCached(FileCache.CacheKey.GUIDE))
    }

    @Test
    fun weekStartsOnTheMondayBeforeASunday() {
        // 17 March 2024 is a Sunday, and the expected start is Monday 11 March, six days earlier.
        // So a Sunday belongs to the week that began on the Monday before it.
        val sunday = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 17, 10, 0) }
        setToStartOfWeek(sunday)
        assertEquals(Calendar.MONDAY, sunday.get(Calendar.DAY_OF_WEEK))
        assertEquals(11, sunday.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun localizedNamePrefersTheAppLanguageAndFallsBackToTheOther() {
        val name = LocalizedName(pl = "Matematyka", en = "Mathematics")
        LocaleSettings.language = LangDictModel.Language.LANG_PL
        assertEquals("Matematyka", name.localized())
        // An empty Polish text counts as missing, so the English text is returned even with Polish
        // selected.
        assertEquals("Mathematics", LocalizedName(pl = "", en = "Mathematics").localized())
        LocaleSettings.language = LangDictModel.Language.LANG_EN
        assertEquals("Mathematics", name.localized())
        assertEquals("Matematyka", LocalizedName(pl = "Matematyka").localized())
        LocaleSettings.language = LangDictModel.Language.LANG_PL
    }
}
