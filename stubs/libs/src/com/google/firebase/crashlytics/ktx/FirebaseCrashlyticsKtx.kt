// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): its Kotlin extension on Firebase.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

/** The app's crash reporter. */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
