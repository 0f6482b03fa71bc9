/*
 * Supplies a JobManager whose consumer pool holds 1 to 5 workers, with a load factor of 3 and a
 * 120-second keep-alive for idle workers.
 */
package com.draralor.savethecrewapp.modules.providers

import android.content.Context
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import javax.inject.Provider

open class PriorityJobManagerProvider constructor(private val context: Context) : Provider<JobManager> {
    open fun createJobManager() : JobManager {
        val configuration = Configuration.Builder(context)
                .minConsumerCount(1)
                .maxConsumerCount(5)
                .loadFactor(3)
                .consumerKeepAlive(120).build()
        return JobManager(configuration)
    }

    /**
     * Each call builds a new JobManager, and the module's singleton scope keeps it to one.
     */
    override fun get() : JobManager {
        return createJobManager()
    }
}
