package pl.edu.velvaro.mobilny.GroupsModule

import app.model.academic.TermModel
import logging.StringUtils

/** The term's name in the app language, HTML markup included. */
val TermModel.displayName: String
    get() = StringUtils.localize(name)
