package pl.edu.velvaro.mobilny.entities.meetings

import json.ApiKey

/**
 * Whether a choice covers only this faculty or also its parent units, keyed by API string.
 */
enum class SubstantiationChoiceMode {
    @ApiKey("this_faculty_only")
    THIS_ONLY,

    @ApiKey("this_faculty_and_parents")
    THIS_AND_PARENTS
}
