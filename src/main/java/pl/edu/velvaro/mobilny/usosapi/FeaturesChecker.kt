/*
 * Decides whether a Feature is usable through three checks in fixed order: the config flag, the
 * cached apiVersion against minApiVersion, and the feature's userRequirements. The user check runs
 * on a UserModel that defaults to the current one. whyIsDisabled names the first failing check,
 * while isEnabled and runIfEnabled give yes/no forms. modules and moduleElements collect Feature
 * objects by reflection.
 */
package pl.edu.velvaro.mobilny.usosapi

import app.model.academic.UserModel


/**
 * Helpers for checking if a given feature is available on the instance.
 */
object FeaturesChecker {
    const val experimentalApiEnabled = false

    enum class DisabledReason {
        ENABLED,
        CONFIG, // disabled by a config option
        API_VERSION, // too low API version
        USER // missing user rights etc.
    }

    /**
     * Keeps only object declarations nested directly in Feature.Module that are Features, and
     * skips plain classes.
     */
    val modules : List<Feature> = Feature.Module::class.nestedClasses.mapNotNull { it.objectInstance as? Feature }
    /**
     * Looks two levels down, at objects nested inside each class nested in Feature.ModuleElement.
     */
    val moduleElements : List<Feature> = Feature.ModuleElement::class.nestedClasses
            .flatMap { it.nestedClasses }
            .mapNotNull { it.objectInstance as? Feature }


    fun whyIsDisabled(
            feature: Feature,
            userModel: UserModel? = UserModel.factory.current
    ) : DisabledReason {
        // Because the order matters, a feature that is both config-disabled and too new reports
        // CONFIG.
        return if (feature.isDisabledInConfig) {
            DisabledReason.CONFIG
        } else if (!isAvailableByApiVersion(feature)) {
            DisabledReason.API_VERSION
        } else if (!isAvailableToUser(feature, userModel)) {
            DisabledReason.USER
        } else {
            DisabledReason.ENABLED
        }
    }

    /**
     * Only the API version is checked here, and the result is empty when that check fails.
     */
    fun fieldsIfAvailable(feature: Feature.ApiField): List<String> = feature.takeIf { isAvailableByApiVersion(feature) }?.fields ?: emptyList()

    /**
     * This is false when apiVersion is unknown, and otherwise true when compareVersions returns a
     * non-negative result.
     */
    fun isAvailableByApiVersion(feature: Feature) = apiVersion?.let { compareVersions(it, feature.minApiVersion) >= 0 } ?: false
    fun isAvailableToUser(feature: Feature, userModel: UserModel?) = feature.userRequirements.invoke(userModel)

    fun isEnabled(feature: Feature, userModel: UserModel? = UserModel.factory.current) = !feature.isDisabledInConfig &&
            isAvailableByApiVersion(feature) &&
            isAvailableToUser(feature, userModel)


    /**
     * The result is null both when the feature is disabled and when block itself returns null.
     */
    fun <T> runIfEnabled(feature: Feature, userModel: UserModel? = UserModel.factory.current, block: () -> T): T? =
            if (isEnabled(feature, userModel)) {
                block()
            } else {
                null
            }
}
