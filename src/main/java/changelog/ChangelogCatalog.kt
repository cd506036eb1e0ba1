/*
 * Defines a fixed, read-only catalog of changelog entries keyed by short string identifiers, each
 * giving Polish and English description text and, optionally, the module it concerns. Entries are
 * only data; turning an entry into text is done per item elsewhere, for example by
 * ChangelogItemFormatter.
 */
package changelog

import app.model.academic.LocalizedName

import pl.edu.velvaro.mobilny.usosapi.Feature

/**
 * As a singleton object, the map is built once, on first access to the object.
 */
object ChangelogCatalog {

    /**
     * mapOf keeps insertion order, so iteration yields entries in the order written here. Keys are
     * unique but modules need not be: Feature.Module.Attendance backs both "attendance" and
     * "attendance.user", and "courses.more_info" has a null module, so callers cannot count on a
     * module being present or distinct. Looking up an absent key with get returns null.
     */
    val itemsByFeature = mapOf(
        "nfc" to ChangelogItem(
            description = LocalizedName(
                pl = "Obsługa karty bibliotecznej. Możesz z niej skorzystać, " +
                    "jeśli Twój telefon obsługuje NFC. Szczegóły w bibliotece.",
                en = "Support for library card. You can use it if your phone " +
                    "has NFC support. More about this feature in the university library."
            ),
            module = Feature.ModuleElement.EId.NfcCard
        ),
        "admdocs" to ChangelogItem(
            description = LocalizedName(
                pl = "Podgląd i możliwość odebrania decyzji administracyjnej.",
                en = "Preview and ability to receive of letters."
            ),
            module = Feature.Module.AdministrativeDocuments
        ),
        "attendance" to ChangelogItem(
            description = LocalizedName(
                pl = "Listy obecności. W module można dodać i edytować " +
                    "obecności na zajęciach oraz sprawdzać końcowe " +
                    "statystyki obecności studentów.",
                en = "Attendance lists. This module provides ability to add " +
                    "attendance list and edit attendance of students. You can " +
                    "also check student attendance summary and group presence " +
                    "statistics."
            ),
            module = Feature.Module.Attendance
        ),
        "registrations.courses" to ChangelogItem(
            description = LocalizedName(
                pl = "Rejestracje na przedmioty. Możesz zarejestrować się " +
                    "na przedmioty i wyrejestrować się oraz podejrzeć koszyk " +
                    "rejestracji i podpięcia.",
                en = "Registrations for courses. You can register and " +
                    "unregister and view registrations cart with linkage " +
                    "information."
            ),
            module = Feature.ModuleElement.Registrations.Courses
        ),
        "courses.more_info" to ChangelogItem(
            description = LocalizedName(
                pl = "Uzupełniliśmy widok przedmiotu o informacje o " +
                    "literaturze, efektach uczenia się i warunkach zaliczania.",
                en = "We have added entries about bibliography, learning " +
                    "outcomes and assessment criteria."
            ),
            module = null
        ),
        "attendance.user" to ChangelogItem(
            description = LocalizedName(
                pl = "Listy obecności pojawiły się jako zakładka w menu.",
                en = "Attendance lists are now a menu item."
            ),
            module = Feature.Module.Attendance
        )
    )
}
