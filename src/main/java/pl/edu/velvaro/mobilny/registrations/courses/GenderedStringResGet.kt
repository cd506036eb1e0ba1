package pl.edu.velvaro.mobilny.registrations.courses

import app.calendar4.GenderedStringRes
import app.model.academic.UserModel

/** The message resource for the user's gender, as in `messages[user]`. */
operator fun GenderedStringRes.get(user: UserModel) = select(user)
