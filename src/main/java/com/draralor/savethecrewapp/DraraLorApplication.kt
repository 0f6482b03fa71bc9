/*
 * Sets up process-wide state at start. Toothpick is configured to run without reflection through
 * the generated registries, then the app scope is opened with its modules and the application
 * itself is injected. After that come analytics, the Joda time zone data and debug logging, and a
 * background check for a new action is queued. The registries are set before the scope opens and
 * before the inject call, since lookups go only to them.
 */
package com.draralor.savethecrewapp

import android.app.Application
import com.birbit.android.jobqueue.JobManager
import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.jobs.NewActionJob
import com.draralor.savethecrewapp.modules.DraraLorModule
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.draralor.savethecrewapp.modules.NetworkModule
import net.danlew.android.joda.JodaTimeAndroid
import timber.log.Timber
import toothpick.Toothpick
import toothpick.configuration.Configuration
import toothpick.registries.FactoryRegistryLocator
import toothpick.registries.MemberInjectorRegistryLocator
import toothpick.smoothie.module.SmoothieApplicationModule

class DraraLorApplication : Application() {

    /**
     * Filled by Toothpick.inject in onCreate through the generated member injector; reading it
     * earlier throws.
     */
    lateinit var analytics: Analytics

    override fun onCreate() {
        super.onCreate()
        // Without reflection, Toothpick finds factories and member injectors only in these registries.
        Toothpick.setConfiguration(Configuration.forProduction().disableReflection())
        FactoryRegistryLocator.setRootRegistry(FactoryRegistry())
        MemberInjectorRegistryLocator.setRootRegistry(MemberInjectorRegistry())

        val scope = Toothpick.openScope(InjectionConstants.scopeName)
        scope.installModules(SmoothieApplicationModule(this), DraraLorModule(this), NetworkModule(this))
        // Fills analytics, which is used two lines below.
        Toothpick.inject(this, scope)

        analytics.initialize(this)
        JodaTimeAndroid.init(this)
        Timber.plant(Timber.DebugTree())
        // Checks the app host for a new action, so the Action tab's badge shows from the start.
        scope.getInstance(JobManager::class.java).addJobInBackground(NewActionJob.Builder().build())
    }
}
