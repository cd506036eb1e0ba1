package pl.edu.velvaro.mobilny

import android.app.Application

class MusosApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        /** The running application, set as soon as it is created. */
        @JvmStatic
        lateinit var app: MusosApplication
            private set

        @JvmStatic
        fun application(): MusosApplication = app
    }
}
