/*
 * Loads calendar entries month by month and keeps them in a persistent CalendarModel that expires
 * after two hours. createModel keeps or resets that cache and reloads the user's faculties.
 * getEntries then either filters the cached entries for a month already loaded, or fetches faculty
 * entries, registrations, exams and user events, merges them into the model and records the month.
 * Each private loader turns one API result into CalendarEntry values. All loaders except
 * loadCalendarEntries return an empty list when their feature is disabled for the current session.
 */
package pl.edu.velvaro.mobilny.calendar

import android.os.Bundle
import app.calendar3.CalendarDefaults
import app.calendar3.CalendarModel
import app.calendar4.formatIsoDate
import app.calendar4.parseCalendarWithFormats
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getCalendarEntries
import pl.edu.velvaro.mobilny.usosapi.getExamsRegistrations
import pl.edu.velvaro.mobilny.usosapi.getRegistrationRounds
import pl.edu.velvaro.mobilny.usosapi.getTokenRegistrationRounds
import pl.edu.velvaro.mobilny.usosapi.getUserFaculties
import pl.edu.velvaro.mobilny.usosapi.searchStatements
import app.model.academic.UserModel.UserModelFactory as Session
import time.Clock

class CalendarViewModel(
    arguments: Bundle
) : UsosViewModel<CalendarModel>(arguments) {

    /**
     * Must be assigned before getEntries reaches its count check, or reading it throws
     * UninitializedPropertyAccessException; count -1 selects the registration-only view, any other
     * value is a faculty index.
     */
    lateinit var properties: CalendarDefaults

    override val isPersistent = true
    /**
     * 2 * 60 * 60000 = 7,200,000 ms.
     */
    override val cacheTimeoutMs = 2 * 60 * 60000L // 2 hours

    override suspend fun createModel(): CalendarModel {
        // Rebuilds a fresh CalendarModel from the cached one field by field; with no cached model,
        // one is created reflectively through its no-argument constructor.
        val oldModel = modelData.value?.let { old ->
            CalendarModel(
                userFaculties = old.userFaculties,
                facultyEntries = old.facultyEntries,
                registrationEntries = old.registrationEntries,
                examEntries = old.examEntries,
                eventsEntries = old.eventsEntries,
                loadedMonths = old.loadedMonths,
                lastUpdateTimestampMs = old.lastUpdateTimestampMs
            )
        } ?: CalendarModel::class.java.newInstance()

        // A missing or stale model drops every cached month and entry list, so the next getEntries
        // call refetches from scratch; faculties without an id are dropped because later code uses
        // the id as a map key with !!.
        if (modelData.value == null || isModelStale(modelData.value!!)) {
            oldModel.userFaculties = getUserFaculties(true).filter { it.id != null }
            oldModel.loadedMonths = emptyList()
            oldModel.registrationEntries = emptyList()
            oldModel.examEntries = emptyList()
            oldModel.eventsEntries = emptyList()
            oldModel.facultyEntries = emptyMap()
        }

        return oldModel
    }

    suspend fun getEntries(monthBegin: Calendar, monthEnd: Calendar): List<CalendarEntry> {
        // Overlap test, not containment: an entry running from 28 January to 3 February passes for
        // a February range because its end is not before monthBegin and its start is not after
        // monthEnd. An entry missing either date, or whose date cannot be parsed, is never shown.
        val isInMonth = { entry: CalendarEntry ->
            val entryBegin = entry.startDate?.let {
                it.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS)
            }
            val entryEnd = entry.endDate?.let {
                it.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS)
            }
            entryBegin != null && entryEnd != null && entryEnd >= monthBegin && entryBegin <= monthEnd
        }

        // Without a model there is nothing to merge into, so nothing is fetched.
        val data = modelData.value ?: return emptyList()

        val faculties: Deferred<Map<String, List<CalendarEntry>>>
        val registrations: Deferred<List<CalendarEntry>>
        val exams: Deferred<List<CalendarEntry>>
        val events: Deferred<List<CalendarEntry>>

        // A month that was already fetched is served from the cached model
        if (monthBegin in data.loadedMonths) {
            faculties = CompletableDeferred(
                data.facultyEntries.mapValues { (_, faculEntries) ->
                    faculEntries.filter { isInMonth(it) }
                }
            )
            registrations = CompletableDeferred(
                data.registrationEntries.filter { isInMonth(it) }
            )
            exams = CompletableDeferred(
                data.examEntries.filter { isInMonth(it) }
            )
            events = CompletableDeferred(
                data.eventsEntries.filter { isInMonth(it) }
            )
        } else {
            // Faculty ids are taken before fetching; only these ids are written back to
            // facultyEntries below, whatever the faculty fetch returns.
            val oldFaculties = data.userFaculties.mapNotNull { it.id }

            faculties = async {
                // Each faculty gets three parallel fetches: calendar entries, registration rounds
                // and token registration rounds for that unit.
                modelData.value!!.userFaculties.associate { faculty ->
                    faculty.id!! to listOf(
                        async { loadCalendarEntries(faculty, monthBegin, monthEnd) },
                        async { loadRegistrationRounds(faculty, monthBegin, monthEnd) },
                        async { loadTokenRegistrationRounds(faculty, monthBegin, monthEnd) }
                    )
                }.mapValues { (_, defs) ->
                    defs.awaitAll().flatten().filter {
                        // Entry types listed in MODULE_ELEMENTS are kept only if their feature is
                        // enabled; types not listed are always kept.
                        if (CalendarDefaults.MODULE_ELEMENTS.containsKey(it.entryType)) {
                            FeaturesChecker.isEnabled(
                                CalendarDefaults.MODULE_ELEMENTS.getValue(it.entryType!!)
                            )
                        } else true
                    }
                }
            }

            events = async {
                loadUserEvents(monthBegin, monthEnd)
            }

            exams = async {
                loadExamRegistrations(monthBegin, monthEnd)
            }

            registrations = async {
                // Passing null as the unit fetches registration rounds not tied to a faculty.
                loadRegistrationRounds(null, monthBegin, monthEnd) + loadTokenRegistrationRounds(null, monthBegin, monthEnd)
            }

            val newRegistrations = registrations.await()
            val newExams = exams.await()
            val newEvents = events.await()

            // The cached entries are read once every fetch has come, right before the model is
            // updated, so months loaded at the same time keep each other's entries.
            val updatedFacultiesEntries = oldFaculties.associateWith { id ->
                // Awaits the faculty fetch for every id in oldFaculties; old and new entries are
                // concatenated and passed through distinct(), like the other lists, so an entry
                // spanning several fetched months is kept once.
                val new = faculties.await()[id] ?: emptyList()
                val old = modelData.value!!.facultyEntries[id] ?: emptyList()
                (old + new).distinct()
            }

            // Entry lists are merged by appending and then calling distinct(), so equal entries
            // fetched for overlapping months are not doubled.
            updateModel(false) {
                facultyEntries = updatedFacultiesEntries
                registrationEntries = (registrationEntries + newRegistrations).distinct()
                examEntries = (examEntries + newExams).distinct()
                eventsEntries = (eventsEntries + newEvents).distinct()

                // monthBegin is cloned because Calendar is mutable; a caller reusing the same
                // instance would otherwise change the stored key and break the loadedMonths
                // lookup.
                loadedMonths = (loadedMonths + (monthBegin.clone() as Calendar)).distinct()
                lastUpdateTimestampMs = Clock.now()
            }
        }

        // In this mode the whole cached registration list is returned, without the month filter
        // and without exams, events or faculty entries.
        if (properties.count == -1) {
            return modelData.value!!.registrationEntries
        }

        // An index outside userFaculties, or a faculty without id, yields no faculty entries; the
        // other three lists are still returned.
        val faculty = modelData.value!!.userFaculties.getOrNull(properties.count)
        val facultyEntries = faculty?.id?.let { faculties.await()[it] } ?: emptyList()

        return facultyEntries + exams.await() + events.await() + registrations.await()
    }

    private suspend fun loadCalendarEntries(
        unit: Unit,
        monthBegin: Calendar,
        monthEnd: Calendar
    ): List<CalendarEntry> {
        // The month is sent as a single ISO date pair covering monthBegin to monthEnd.
        return getCalendarEntries(
            unit.id!!,
            listOf(
                formatIsoDate(monthBegin.time) to
                        formatIsoDate(monthEnd.time)
            )
        ).map { entry ->
            if (entry.entryType == "break") {
                // Only "break" entries whose Polish name matches one of the two names are retyped
                // to "christmas" or "easter"; every other entry passes through unchanged.
                when (entry.name?.pl) {
                    "Wakacje zimowe" -> entry.copy(entryType = "christmas")
                    "Wakacje wiosenne" -> entry.copy(entryType = "easter")
                    else -> entry
                }
            } else entry
        }
    }

    private suspend fun loadExamRegistrations(
        monthBegin: Calendar,
        monthEnd: Calendar
    ): List<CalendarEntry> {
        // Exam registrations share the Registration feature flag with both kinds of registration
        // rounds.
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.Calendar.Registration, Session.current())) {
            return emptyList()
        }

        return getExamsRegistrations(
            monthBegin.let { begin ->
                monthEnd.let { end ->
                    listOf(
                        formatIsoDate(begin.time) to
                                formatIsoDate(end.time)
                    )
                }
            }
        ).map {
            // The registration window, not the exam date, becomes the entry's start and end, and
            // the course name fills the third field.
            CalendarEntry(
                it.id,
                it.name,
                it.course?.name,
                "exam_registration",
                it.registrationStart,
                it.registrationEnd,
                false
            )
        }
    }

    private suspend fun loadRegistrationRounds(
        unit: Unit?,
        monthBegin: Calendar,
        monthEnd: Calendar
    ): List<CalendarEntry> {
        // A null unit sends no unit id, which is how getEntries asks for the general rounds.
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.Calendar.Registration, Session.current())) {
            return emptyList()
        }

        val rounds = getRegistrationRounds(
            unit?.id,
            monthBegin.let { begin ->
                monthEnd.let { end ->
                    listOf(
                        formatIsoDate(begin.time) to
                                formatIsoDate(end.time)
                    )
                }
            }
        ).map { registration ->
            CalendarEntry(
                registration.id,
                registration.registration?.description,
                registration.name,
                "registration",
                registration.startDate,
                registration.endDate,
                false
            )
        }

        return rounds
    }

    private suspend fun loadTokenRegistrationRounds(
        unit: Unit?,
        monthBegin: Calendar,
        monthEnd: Calendar
    ): List<CalendarEntry> {
        // Same mapping as loadRegistrationRounds, differing only in the endpoint and the
        // "token_registration" type.
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.Calendar.Registration, Session.current())) {
            return emptyList()
        }

        val rounds = getTokenRegistrationRounds(
            unit?.id,
            monthBegin.let { begin ->
                monthEnd.let { end ->
                    listOf(
                        formatIsoDate(begin.time) to
                                formatIsoDate(end.time)
                    )
                }
            }
        ).map { registration ->
            CalendarEntry(
                registration.id,
                registration.registration?.description,
                registration.name,
                "token_registration",
                registration.startDate,
                registration.endDate,
                false
            )
        }
        return rounds
    }

    private suspend fun loadUserEvents(
        monthBegin: Calendar,
        monthEnd: Calendar
    ): List<CalendarEntry> {
        // The date range goes to searchStatements as two separate ISO strings rather than a list
        // of pairs.
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.Calendar.UserEvent, Session.current())) {
            return emptyList()
        }

        return searchStatements(
            formatIsoDate(monthBegin.time),
            formatIsoDate(monthEnd.time)
        ).filter { it.isCalendar == true }.map {
            // The extra true and the source statement are passed only for user events; the other
            // loaders use the shorter constructor.
            CalendarEntry(
                it.id,
                it.title,
                it.content,
                "user_event",
                it.start,
                it.end,
                false,
                true,
                it
            )
        }
    }
}

/**
 * Lets call sites pass the Date as an argument while delegating to the imported Date.formatIsoDate
 * extension.
 */
private fun formatIsoDate(date: Date): String = date.formatIsoDate()
