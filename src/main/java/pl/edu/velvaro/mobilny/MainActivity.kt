package pl.edu.velvaro.mobilny

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import app.contracts.ThemedActivity
import app.guide.ChapterListModel
import app.model.academic.UserModel
import app.ui2.GuideMenuClickListener
import app.ui2.BackStackChangeListener
import app.ui2.LogoutTask
import app.ui2.UserDataLoader
import app.ui2.BarcodeScanLambda
import app.ui2.ActionClickListener
import app.groups.ui.ActionClickListener2
import app.prefs.FileCache
import app.prefs.LegacySerializerFlags
import app.prefs.LocaleSettings
import app.grades2.PushUserModel
import app.calendar4.AppUiUtils
import app.calendar4.Availability
import app.calendar4.openInCustomTab
import app.calendar4.sendBugReport
import permissions.PermissionChecker
import permissions.PermissionResult

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupsListFragment
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsFragment
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.attendance.UserAttendanceListsFragment
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.eID.MyEIdFragment
import pl.edu.velvaro.mobilny.employeeregistrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.welranor.WelraNorListFragment
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment
import pl.edu.velvaro.mobilny.preferences.AppSettingsFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment
import pl.edu.velvaro.mobilny.surveys.SurveysAboutMeListFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment
import pl.edu.velvaro.mobilny.tests.GarleZoFragment
import pl.edu.velvaro.mobilny.tests.TestsListFragment
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment
import pl.edu.velvaro.mobilny.umail.UsosMailModuleFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import pl.edu.velvaro.mobilny.usosapi.deleteAllUserData
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.getUserCards
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.sendFcmToken
import pl.edu.velvaro.mobilny.usosapi.revokeCurrentAccessToken
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.UsosApi

class MainActivity : ThemedActivity(), NavigationView.OnNavigationItemSelectedListener {
    // User data belonging to the NFC card
    var user: User? = null

    // Feature flag for mObywatel functionality
    var mobywatelEnabled = false

    // App bar layout reference
    var appBarLayout: AppBarLayout? = null

    // Main drawer layout for navigation
    lateinit var drawer: DrawerLayout

    val mutex = Mutex()
    var retryCount = 0

    // Guide data
    var guide: ChapterListModel? = null

    // NFC card functionality fields
    var nfcCard: Card? = null

    // FCM token handling for push notifications
    suspend fun uploadFcmToken(osId: String) {
        val key = FileCache.CacheKey.FIREBASE_USER
        val pushUser = FileCache.loadCached(key) as PushUserModel? ?: return

        // Skip if token is already sent or missing
        if (pushUser.isSent || pushUser.fcmRequestToken.isNullOrEmpty()) return

        // Update the push user model with the current OS ID
        pushUser.osId = osId

        // Attempt to send the token to the server
        val result = runCatching {
            sendFcmToken(pushUser.fcmRequestToken!!)
        }

        // Update token status and save if successfully sent
        if (result.isSuccess) {
            pushUser.isSent = true
            FileCache.saveCached(key, pushUser)
        }
    }

    // Load user data and NFC card information
    suspend fun loadUserData(barcode: String?) {
        // The card is matched by exact barcode; when no card matches, nfcCard becomes null and any
        // earlier card is dropped.
        nfcCard = getUserCards().find { it.barcodeNumber == barcode }

        // Only these three extra fields are requested, and the photo is asked for at 400 by 500.
        user = getBasicUserData(
            additionalFields = listOf(
                "student_number",
                "external_ids",
                "library_card_id"
            ),
            photoSize = "[400x500]"
        )
    }

    // Request the camera permission, explaining the reason again after a refusal
    suspend fun requestCameraPermission(): Boolean {
        val permission = Manifest.permission.CAMERA
        val fragmentManager = supportFragmentManager
        val activityLifecycle = lifecycle
        // Before Android 6.0 camera access is fixed at install time, so there is nothing to
        // request and the current state is returned as is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PermissionChecker.isGranted(Manifest.permission.CAMERA)
        }
        var attempts = 0
        while (!PermissionChecker.isGranted(permission)) {
            // The explanation dialog is skipped on the first pass unless the platform asks for a
            // rationale, so a fresh user sees the system prompt directly; every later pass
            // explains first.
            if (attempts > 0 || shouldShowRequestPermissionRationale(permission)) {
                val accepted = AppUiUtils.confirmWithUser(
                    supportFragmentManager,
                    getString(R.string.scan_qr_permission)
                )
                if (!accepted) break
            }
            val result = PermissionChecker.request(fragmentManager, activityLifecycle, permission)
            attempts++
            if (result == PermissionResult.Granted) break
            // A Denied result that is not Permanently leaves the loop running, so the next pass
            // shows the confirmation dialog again because attempts is now above zero; only a
            // refused dialog, a grant or a permanent denial ends it.
            if (result !is PermissionResult.Denied.ShouldShowRationale && result is PermissionResult.Denied.PermanentlyDenied) break
        }
        // The result is read again from the checker rather than from the last request, so a break
        // after a refused dialog still reports false and a grant from any path reports true.
        return PermissionChecker.isGranted(Manifest.permission.CAMERA)
    }

    // Store the loaded guide, card and card user in the cache
    fun saveLoadedData() {
        guide?.let { FileCache.saveCached(FileCache.CacheKey.GUIDE, it) }
        nfcCard?.let { FileCache.saveCached(FileCache.CacheKey.NFC_CARD, it) }
        user?.let { FileCache.saveCached(FileCache.CacheKey.NFC_CARD_USER, it) }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Preferences are read before super.onCreate so the crash reporting choice is known as
        // soon as the activity starts.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        super.onCreate(savedInstanceState)

        // Set up content view and lock orientation
        setContentView(R.layout.activity_dashboard)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        // Initialize Firebase
        runCatching { FirebaseApp.initializeApp(this) }

        // Configure crash reporting based on user preference
        if (!prefs.getBoolean("crashlytics_enabled", false)) {
            LocaleSettings
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(false)
        } else {
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
        }

        // Handle login state and initialize appropriate fragment
        if (!isUserLoggedInApi(applicationContext)) {
            logout()
        } else {
            openInitialFragment(true)
        }

        // Make the status bar translucent
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Set up toolbar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.dashboard)
        setSupportActionBar(toolbar)

        // Set up drawer with toggle button
        drawer = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // Set up navigation view
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)

        // Set up app bar layout
        appBarLayout = findViewById(R.id.layoutAppBar)

        // Make the action bar background transparent
        supportActionBar!!
            .setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(applicationContext, android.R.color.transparent)))
        // The custom behavior can be attached only when the app bar already has layout params,
        // which are then expected to be CoordinatorLayout params.
        if (appBarLayout!!.layoutParams != null) {
            // Give the app bar a behavior with a custom drag callback
            val layoutParams =
                appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
            val appBarLayoutBehavior = AppBarLayout.Behavior()
            appBarLayoutBehavior.setDragCallback(AppBarDragCallback())
            layoutParams.behavior = appBarLayoutBehavior
        }

        // Set up back stack change listener
        supportFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(this))

        // Configure toolbar with background image
        val backgroundPicture: ImageView =
            findViewById(R.id.toolbar_background_picture)
        val params = toolbar.layoutParams as FrameLayout.LayoutParams

        // The styled attributes array must be recycled after reading; the fallback of -1 applies
        // when the theme does not define actionBarSize.
        val typedValue = this.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
        val toolbarHeight = typedValue.getDimensionPixelSize(0, -1)
        typedValue.recycle()

        // Adjust height to account for status bar (edge-to-edge)
        params.height = getStatusBarHeight() + toolbarHeight
        toolbar.layoutParams = params
        toolbar.requestLayout()
        // The background picture shares the same params object, so it always gets the same height
        // as the toolbar.
        backgroundPicture.layoutParams = params
        // Ensure the app bar layout picks up the new height for edge-to-edge
        appBarLayout!!.requestLayout()
        // Offset the toolbar content by the status bar height
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0)

        // Configure menu sphere visibility based on preferences
        navigationView.menu.findItem(R.id.employeeSphere).isVisible =
            !prefs.getBoolean("hide_employee_section", false)
        // Both sections are shown unless their hide preference is set.
        navigationView.menu.findItem(R.id.studentSphere).isVisible =
            !prefs.getBoolean("hide_student_section", false)
    }

    // App bar drag callback that never lets the app bar be dragged
    class AppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
    }

    // Configure navigation menu based on user features and permissions
    fun configureNavigationMenu() {
        val navigationView: NavigationView = findViewById(R.id.nav_view)

        // Map of navigation items to their corresponding features
        val menuItems = listOf(
            R.id.nav_grades to Feature.Module.Grades,
            R.id.nav_protocols to Feature.Module.Protocols,
            R.id.nav_tests to Feature.Module.Tests,
            R.id.nav_employee_tests to Feature.Module.WelraNor,
            R.id.nav_schedule to Feature.Module.Timetable,
            R.id.nav_calendar to Feature.Module.Calendar,
            R.id.nav_groups to Feature.Module.Groups,
            R.id.nav_registrations to Feature.Module.Registrations,
            R.id.nav_employee_registrations to Feature.Module.EmployeeRegistrations,
            R.id.nav_surveys to Feature.Module.Surveys,
            R.id.nav_surveys_about_me to Feature.Module.EmployeeSurveys,
            R.id.nav_mobywatel to Feature.Module.MCitizen,
            R.id.nav_eID to Feature.Module.EId,
            R.id.nav_payments to Feature.Module.Payments,
            R.id.nav_scan to Feature.Module.QrScanner,
            R.id.nav_about to Feature.Module.UsefulInfo,
            R.id.nav_news to Feature.Module.News,
            R.id.nav_map to Feature.Module.Map,
            R.id.nav_administrative_documents to Feature.Module.AdministrativeDocuments,
            R.id.nav_attendance to Feature.Module.Attendance
        )

        // Set visibility for flexible side menu items
        menuItems.forEach { (menuId, feature) ->
            navigationView.menu.findItem(menuId).isVisible =
                FeaturesChecker.isEnabled(feature, UserModel.factory.getCurrent())
        }

        // Hide mObywatel if disabled
        if (!mobywatelEnabled) {
            navigationView.menu.findItem(R.id.nav_mobywatel).isVisible = false
        }

        // Configure "About" menu item with guide content
        guide?.let { guide ->
            val chapters = guide.values.toList()
            val item = findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_about)
            val drawer: DrawerLayout = findViewById(R.id.drawer_layout)

            // A guide with no chapters, or whose values are null, hides the About item even when
            // the feature is enabled.
            if (chapters.isEmpty()) {
                item.isVisible = false
            } else {
                item.isVisible = FeaturesChecker.isEnabled(Feature.Module.UsefulInfo)
                item.setOnMenuItemClickListener(GuideMenuClickListener(chapters, this, drawer))
            }
        }
    }

    // Calculate status bar height for edge-to-edge layout
    fun getStatusBarHeight(): Int {
        // If the platform does not expose status_bar_height, the height is 0 and the toolbar keeps
        // its plain action bar height.
        var result = 0
        val idStr = "status_bar_height"
        val resourceId: Int =
            this.getResources().getIdentifier(idStr, "dimen", "android")
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId)
        }
        return result
    }

    // Initialize and display the appropriate fragment on app launch
    fun openInitialFragment(ignoreCache: Boolean) {
        // Reset flags
        LegacySerializerFlags.useLegacy = false
        // Both flags are cleared here; onNewIntent reads them to decide whether the next call
        // ignores the current fragment.
        FileCache.flagged = false

        // Load user data in background
        lifecycleScope.launch(block = UserDataLoader(this@MainActivity))

        // Check if user is logged in
        val isUserAlreadyLoggedIn = UserModel.factory.getCurrent() != null

        // Load cached data
        val cachedGuide = FileCache.loadCached(FileCache.CacheKey.GUIDE) as ChapterListModel?
        nfcCard = FileCache.loadCached(FileCache.CacheKey.NFC_CARD) as Card?
        user = FileCache.loadCached(FileCache.CacheKey.NFC_CARD_USER) as User?

        // Update guide if user is logged in
        val shouldUpdateGuide = isUserAlreadyLoggedIn && (cachedGuide != null)
        // A cached guide is used only for a logged-in user; otherwise the guide field and the menu
        // keep their previous state.
        if (shouldUpdateGuide) {
            guide = cachedGuide
        }

        // Configure menu if needed
        if (shouldUpdateGuide) {
            configureNavigationMenu()
        }

        // Handle FCM actions/notifications
        val initialFrag = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Intent actions are checked in order, so ACTION wins over event_type and both win over
        // the calendar flag; the first match decides the fragment.
        val fragment = when {
            // Handle action-based fragments (non-FCM)
            intent?.extras?.getString("ACTION").orEmpty() == "NEW_GRADE" -> GradesFragment()
            intent?.extras?.getString(
                "ACTION"
            ).orEmpty() == "NEW_TEST" -> GarleZoFragment()
            intent?.extras?.getString("ACTION").orEmpty() == "PAYMENT_DEADLINE" -> PaymentsFragment()

            // Handle FCM event types
            intent?.extras?.getString("event_type").orEmpty() == "EXAM_REPORT_TO_SIGN" -> SignDiplomaExamReportFragment()
            intent?.extras?.getString("event_type").orEmpty() == "mcard" -> MCardFragment()

            // Handle calendar events
            intent?.extras?.getString(
                "data__is_calendar"
            ) == "true" -> CalendarFragment()

            // Default case
            else -> null
        }?.apply {
            // The chosen fragment gets all intent extras as its arguments.
            arguments = intent.extras
        }
        when {
            fragment != null -> AppUiUtils.replaceFragment(
                supportFragmentManager,
                fragment
            )

            // Without an intent-selected fragment the dashboard replaces the container when cache
            // is ignored or nothing is shown yet; otherwise the existing fragment is kept, as
            // after a configuration change.
            ignoreCache || initialFrag == null -> {
                // When the intent does not select a fragment, display the dashboard
                if (!isFinishing) {
                    supportFragmentManager.beginTransaction().apply {
                        replace(R.id.fragment_container, DashboardFragment())
                        addToBackStack(null)
                        commit()
                    }
                    val navigationView: NavigationView? = findViewById(R.id.nav_view)
                    navigationView?.setCheckedItem(R.id.nav_home)
                }
            }
        }
    }

    // Handle user logout process
    fun logout() {
        // Clear API tokens and session data
        val context = applicationContext
        // The token revocation result is ignored so the local tokens are cleared and the logout
        // page opened even if the server call fails.
        if (isUserLoggedInApi(context)) {
            lifecycleScope.launch {
                runCatching { revokeCurrentAccessToken() }
                UsosApi.clearApiTokens(applicationContext)
                openInCustomTab(this@MainActivity, UsosApi.getLogoutUrl(), listOf(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        // Tokens are cleared immediately as well, so the session is gone locally before the
        // coroutine finishes.
        UsosApi.clearApiTokens(context)

        // Reset the back stack
        popBackStack()
    }

    // Remove oldest fragment from back stack
    fun popBackStack() {
        this.supportFragmentManager.let { fragmentManager ->
            if (fragmentManager.backStackEntryCount > 0) {
                // Fragment at 0 index is the oldest fragment we come from in chain of fragments
                val oldestEntry: FragmentManager.BackStackEntry =
                    fragmentManager.getBackStackEntryAt(0)
                // Popping up to the oldest entry removes the whole chain of fragments; failures
                // are ignored.
                runCatching { supportFragmentManager.popBackStack(oldestEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
            }
        }
    }

    // Handle navigation drawer item selection
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Retrieve the DrawerLayout and FragmentManager
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        val fragmentManager = supportFragmentManager
        var fragment: Fragment = Fragment()

        // Handle items that do not open a fragment
        when (item.itemId) {
            R.id.nav_none -> return true
            R.id.nav_scan -> {
                // Trigger asynchronous QR code scan
                lifecycleScope.launchWhenStarted(BarcodeScanLambda(this@MainActivity))
                // Returning false keeps the scan item from being shown as selected, since it opens
                // no fragment.
                return false
            }
        }

        // Map navigation items to corresponding fragments
        fragment = when (item.itemId) {
            R.id.nav_grades -> GradesFragment()
            R.id.nav_protocols -> ProtocolsListFragment()
            R.id.nav_tests -> TestsListFragment()
            R.id.nav_employee_tests -> WelraNorListFragment()
            R.id.nav_settings -> AppSettingsFragment()
            R.id.nav_schedule -> TimetableFragment()
            R.id.nav_calendar -> CalendarFragment()
            R.id.nav_groups -> GroupsListFragment()
            R.id.nav_registrations -> pl.edu.velvaro.mobilny.registrations.RegistrationsFragment()
            R.id.nav_employee_registrations -> RegistrationsFragment()
            R.id.nav_surveys -> SurveysListFragment()
            R.id.nav_surveys_about_me -> SurveysAboutMeListFragment()
            R.id.nav_news -> ArticlesListFragment()
            R.id.nav_map -> UniversityMapFragment()
            R.id.nav_home -> DashboardFragment()
            // Logout navigation proceeds only after all user data was deleted; the plain Fragment
            // is returned so the code below continues.
            R.id.nav_logout -> {
                if (deleteAllUserData(this)) {
                    lifecycleScope.launch(block = LogoutTask(this@MainActivity))
                }
                fragment  // Return the default fragment
            }
            R.id.nav_mobywatel -> NavHostFragment.create(R.xml.mobywatel_navigation)
            R.id.nav_eID -> MyEIdFragment()
            R.id.nav_payments -> PaymentsFragment()
            R.id.nav_administrative_documents -> AdministrativeDocumentsFragment()
            R.id.nav_attendance -> UserAttendanceListsFragment()
            R.id.nav_usos_mail -> {
                val isMailExtendedEnabled = FeaturesChecker.isEnabled(Feature.ModuleElement.UsosMail.ExtendedModule)
                // Show different mail fragment depending on if the Mailbox module is supported, or not.
                if (isMailExtendedEnabled)
                    UsosMailModuleFragment()
                else
                    UsosMailSendMessageFragment()
            }
            R.id.nav_about_app -> {
                val dialog = Dialog(this)
                val view = layoutInflater.inflate(R.layout.about_app_dialog, null, false)
                val licencesButton = view.findViewById<Button>(R.id.buttonLicenses)
                val okButton = view.findViewById<Button>(R.id.buttonOk)
                val infoButton = view.findViewById<ImageView>(R.id.infoButton)
                val buttonsContainer = view.findViewById<LinearLayout>(R.id.textContainer)
                val textViewDialogText = view.findViewById<TextView>(R.id.textViewDialogText)
                val appVersionText = view.findViewById<TextView>(R.id.tv_app_version)

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(view)
                // The version shown in the dialog is fixed text here, not read from the package.
                appVersionText.text = "1.12.2f"
                appVersionText.setOnClickListener(ActionClickListener2(this@MainActivity, dialog, 1))

                // The info button swaps which of the two views is visible each time it is pressed.
                infoButton.setOnClickListener {
                    buttonsContainer.visibility = if (buttonsContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    textViewDialogText.visibility = if (textViewDialogText.visibility == View.GONE) View.VISIBLE else View.GONE
                }

                licencesButton.setOnClickListener(ActionClickListener(this@MainActivity, dialog, 0))

                okButton.setOnClickListener {
                    dialog.dismiss()
                }

                dialog.show()
                return false
            }
            R.id.nav_report_bug -> {
                val user = UserModel.factory.getCurrent()
                sendBugReport(this, user?.gender)
                return false
            }
            else -> fragment
        }

        // Close drawer and handle fragment navigation
        drawer.closeDrawers()
        val initialFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        // Selecting the screen that is already shown does nothing beyond closing the drawer.
        if (initialFragment?.javaClass == fragment.javaClass) {
            return true
        }

        // Replace the fragment in the container
        runCatching { AppUiUtils.replaceFragment(supportFragmentManager, fragment) }

        return true
    }

    // Request code 1300 ends the session and asks for a new login
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code falls through to the default handling.
        if (requestCode == 1300) {
            // Clear the stored tokens and the back stack
            UsosApi.clearApiTokens(applicationContext)
            popBackStack()

            // Ask for login again and close this activity
            fragmentNeedLogin(this)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Handle back button press
    override fun onBackPressed() {
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            try {
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is Availability && fragment.isAvailable()) {
                    return
                }
                super.onBackPressed()
            } catch (e: java.lang.IllegalStateException) {

                runCatching {
                    AppUiUtils.replaceFragment(supportFragmentManager, DashboardFragment())
                }
            } catch (e: java.lang.IllegalArgumentException) {

                runCatching {
                    AppUiUtils.replaceFragment(supportFragmentManager, DashboardFragment())
                }
            }
        } else {
            // If we are on the home screen, pressing back should show a confirmation dialog
            val currentFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container)

            // Check that the current fragment is exactly the dashboard, not a subclass
            if (currentFragment?.javaClass?.name != DashboardFragment::class.java.name) {
                AppUiUtils.replaceFragment(supportFragmentManager, DashboardFragment())
            } else {
                // Get the preferences
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)

                // Retrieve the setting to determine whether the security lock is enabled
                val layoutId = if (prefs.getBoolean(
                        "screenlock",
                        false
                    )
                ) R.layout.leave_dialog_pin else R.layout.leave_dialog

                // Ask if the user wants to leave the app
                val dialog = Dialog(this)

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                // Set the corresponding content view based on the lock setting
                dialog.setContentView(layoutId)
                dialog.findViewById<Button>(R.id.buttonCancel)
                    .setOnClickListener {
                        dialog.dismiss()
                    }
                dialog.findViewById<Button>(R.id.buttonLeave)
                    .setOnClickListener {
                        dialog.dismiss()
                        this.finish()
                    }

                // Show the dialog
                dialog.show()
            }
        }
    }

    // Reopen the initial fragment for a new intent
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored first because openInitialFragment reads its extras through
        // intent.
        setIntent(intent)
        // The current fragment is ignored only when both flags are set again since the last
        // openInitialFragment.
        openInitialFragment(LegacySerializerFlags.useLegacy && FileCache.flagged)
    }

    // Handle menu item selection
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Search is consumed here without any action.
            R.id.action_search -> {
                return true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Create options menu with dashboard menu items
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dashboard, menu)

        return true
    }
}
