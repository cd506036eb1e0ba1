/*
 * Models app features as a sealed tree of singleton objects, each holding a minimum API version
 * string, a disabled-in-config flag and a predicate over an optional UserModel. Module objects
 * cover whole modules, ModuleElement objects cover parts grouped under plain holder objects, and
 * ApiField objects cover response fields. Each subtype derives its name from its own qualified
 * class name. runIfEnabled passes this feature and a user, by default UserModel.factory.current
 * read at each call, to FeaturesChecker.isEnabled and returns the block's result or null, so a
 * null result does not show whether the feature was off.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import app.model.academic.UserModel
import java.io.Serializable

/**
 * name is abstract and each subclass initializes it in its own body, so it is set only after this
 * constructor has finished.
 */
sealed class Feature(
    val minApiVersion: String,
    val isDisabledInConfig: Boolean,
    val userRequirements: (UserModel?) -> (Boolean),
) : Serializable {
    abstract val name: String

    sealed class Module(
        minApiVersion: String = "6.4.0.0-0",
        isDisabledInConfig: Boolean = false,
        userRequirements: (UserModel?) -> (Boolean) = { true },
    ) : Feature(minApiVersion, isDisabledInConfig, userRequirements) {
        // Keeps only the last segment of the qualified name, so Feature.Module.Grades in this
        // package yields "Grades"; the !! relies on every subclass being a named object, which
        // holds for each one below.
        override val name = this::class.qualifiedName!!.split('.').last()

        // Modules
        object Grades : Module(userRequirements = { user -> user?.isStudent == true })
        // A missing user or staffStatus becomes 0, so only a positive staffStatus passes: 1 passes
        // and 0 fails.
        object Protocols : Module(minApiVersion = "", userRequirements = { user -> (user?.staffStatus ?: 0) > 0 })
        object Tests : Module(minApiVersion = "", userRequirements = { user -> user?.isStudent == true })
        object WelraNor :
            Module(
                minApiVersion = "6.5.0.0-1",
                userRequirements = { user -> (user?.staffStatus ?: 0) > 0 },
            )

        object Timetable : Module()
        object Calendar : Module(minApiVersion = "")
        object Groups : Module()
        object Surveys : Module(minApiVersion = "", userRequirements = { user -> user?.isStudent == true })
        object EmployeeSurveys :
            Module(minApiVersion = "", userRequirements = { user -> user?.staffStatus != 0 })

        object UsosMail : Module()
        // A null user gives null == 2, which is false, so only a user whose studentStatus equals 2
        // passes.
        object MCitizen :
            Module(
                minApiVersion = "6.5.1.0-4",
                userRequirements = { user -> user?.studentStatus == 2 },
            )
        object EId : Module()
        object Payments : Module(minApiVersion = "", userRequirements = { user -> user?.isStudent == true })
        object UsefulInfo : Module()
        // Nulls count as 0 and the two statuses are added, so studentStatus 0 with staffStatus 1
        // gives 1 > 0 and passes, while a null user gives 0 and fails.
        object News : Module(userRequirements = { user -> (user?.studentStatus ?: 0) + (user?.staffStatus ?: 0) > 0 })
        object Map : Module()
        object Buildings : Module(minApiVersion = "6.5.2.0-9")
        object QrScanner : Module(isDisabledInConfig = true)
        object Theses : Module(minApiVersion = "", isDisabledInConfig = true)
        object Attendance : Module(
            minApiVersion = "6.7.2.0-4",
            userRequirements = { user -> (user?.staffStatus ?: 0) > 0 },
        )
        object AdministrativeDocuments : Module(
            minApiVersion = "6.6.1.0-2",
            isDisabledInConfig = true,
            userRequirements = { user -> user?.isStudent == true },
        )

        object Registrations : Module(
            isDisabledInConfig = true,
            userRequirements = { user -> user?.isStudent == true },
        )
        object EmployeeRegistrations : Module(
            isDisabledInConfig = true,
            userRequirements = { user -> user?.staffStatus != 0 },
        )
    }

    sealed class ModuleElement(
        minApiVersion: String = "6.4.0.0-0",
        isDisabledInConfig: Boolean = false,
        userRequirements: (UserModel?) -> (Boolean) = { true },
    ) : Feature(minApiVersion, isDisabledInConfig, userRequirements) {
        // Joins the last two segments, so Feature.ModuleElement.Calendar.LinksEdit yields
        // "Calendar.LinksEdit"; the holder prefix keeps Courses under Registrations apart from
        // Courses under EmployeeRegistrations.
        override val name: String = TextUtils.join(".", this::class.qualifiedName!!.split('.').takeLast(2))

        // This holder is not a Feature itself; only the objects nested in it are, and it shares
        // its simple name with Module.Calendar without being related to it.
        object Calendar {
            object LinksEdit : ModuleElement()
            object ExamSession : ModuleElement()
            object Break : ModuleElement()
            object Holidays : ModuleElement()
            object Rector : ModuleElement()
            object Registration : ModuleElement(minApiVersion = "6.5.0.0-6")
            object UserEvent : ModuleElement(minApiVersion = "6.5.1.0-2")
        }

        object EId {
            object OsId : ModuleElement(isDisabledInConfig = true)
            object NfcCard : ModuleElement(minApiVersion = "", isDisabledInConfig = true)
        }

        object Grades {
            object EctsPoints : ModuleElement(minApiVersion = "6.7.2.0-1")
        }

        object Groups {
            object AggregateByCourse : ModuleElement(isDisabledInConfig = true)
        }

        object Map {
            object BuildingId : ModuleElement(isDisabledInConfig = true)
        }

        object News {
            object ApiNews : ModuleElement()
            object Wordpress : ModuleElement(isDisabledInConfig = true)
        }

        object Payments {
            object Accounts : ModuleElement()
        }

        object Protocols {
            /**
             * Available since API version 6.7.3.0-1
             */
            object AcquisitionDate : ModuleElement(
                minApiVersion = "6.7.3.0-1",
                isDisabledInConfig = false,
            )
        }

        object UsosMail {
            /**
             * USOSMail Extended
             */
            object ExtendedModule : ModuleElement(
                minApiVersion = "6.7.2.0-1",
                isDisabledInConfig = true,
            )
        }

        // Registration
        object Registrations {
            object Courses : ModuleElement(minApiVersion = "6.7.0.0-3", isDisabledInConfig = true)
            object Meetings : ModuleElement(minApiVersion = "6.7.2.0-0", isDisabledInConfig = true)
            object Exams : ModuleElement(minApiVersion = "6.5.2.0-9", isDisabledInConfig = true)
            object Colloquiums : ModuleElement(minApiVersion = "6.5.2.0-9", isDisabledInConfig = true)
        }

        object EmployeeRegistrations {
            object Courses : ModuleElement(minApiVersion = "6.5.2.0-9", isDisabledInConfig = true)
            object Meetings : ModuleElement(minApiVersion = "6.7.2.0-0", isDisabledInConfig = true)
            object Exams : ModuleElement(minApiVersion = "6.5.2.0-9", isDisabledInConfig = true)
            object Colloquiums : ModuleElement(minApiVersion = "6.5.2.0-9", isDisabledInConfig = true)
            object Accounts : ModuleElement()
        }
    }

    // Fields
    sealed class ApiField(
        minApiVersion: String,
        val fields: List<String>,
    ) : Feature(minApiVersion, false, { true }) {
        // Uses the same two-segment rule as ModuleElement, so the two AllPhoneNumbers objects get
        // distinct names, "Buildings.AllPhoneNumbers" and "Faculty.AllPhoneNumbers".
        override val name: String = TextUtils.join(".", this::class.qualifiedName!!.split('.').takeLast(2))

        // Wraps one selector in a one-element list, so "attributes" becomes listOf("attributes");
        // a bracketed selector such as the phone-number ones stays a single element.
        constructor(minApiVersion: String, field: String) : this(minApiVersion, listOf(field))

        object Buildings {
            object ErpId : ApiField(field = "", minApiVersion = "6.5.1.0-2")
            object AllPhoneNumbers : ApiField(
                field = "all_phone_numbers[number|comment]",
                minApiVersion = "6.5.2.0-5",
            )
        }

        object Grade {
            /**
             * Requests the same field string as Protocol.AcquisitionDate but is a separate feature
             * with its own name, "Grade.DateAcquisition", and its own version value.
             */
            object DateAcquisition : ApiField(field = "date_acquisition", minApiVersion = "")
        }

        object Room {
            object Attributes : ApiField(field = "attributes", minApiVersion = "")
        }

        object Faculty {
            object AllPhoneNumbers : ApiField(
                field = "phone_numbers2[number|comment]",
                minApiVersion = "6.5.2.0-5",
            )
        }

        object Protocol {
            /**
             * `is_acquisition_date_required` field, available since API version 6.8.0.0-5
             */
            object AcquisitionDateRequired : ApiField(field = "is_acquisition_date_required", minApiVersion = "6.8.0.0-5")

            /**
             * `date_acquisition` field, available since API version 6.8.0.0-5
             */
            object AcquisitionDate : ApiField(field = "date_acquisition", minApiVersion = "6.8.0.0-5")
        }
    }

    /**
     * Runs given block if feature is enabled, otherwise returns null.
     * @param user passed to [FeaturesChecker.isEnabled]
     * @see [FeaturesChecker]
     */
    inline fun <T> runIfEnabled(
        user: UserModel? = UserModel.factory.current,
        block: () -> T?,
    ): T? = if (FeaturesChecker.isEnabled(this, user)) block() else null
}
