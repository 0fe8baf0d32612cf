/*
 * Runs a WorkManager job that subscribes to push groups for the school app's organization. doWork
 * turns each SchoolApp into its organization id and passes each id to OrganizationFlatMapper
 * through transformLatest. It returns the first Result emitted, and any exception yields
 * Result.Failure.
 */
package com.branelor.app.application.auto_subscribe

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.WorkerInjection
import common.SettingsStore
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import notifications.NotificationsRepository
import app.organization.OrganizationRepository
import schoolapp.SchoolApplicationRepository

class AutoSubscribeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    lateinit var preferences: SettingsStore

    lateinit var organizationRepository: OrganizationRepository

    lateinit var schoolAppRepository: SchoolApplicationRepository

    lateinit var notificationsRepository: NotificationsRepository

    /**
     * doWork reads all four lateinit fields; one left unset throws inside its try and becomes
     * Result.Failure.
     */
    init {
        WorkerInjection.inject(this, context)
    }

    override suspend fun doWork(): Result = coroutineScope {
        try {
            val orgIds = OrganizationIdMapFlow(schoolAppRepository.schoolApp)
            orgIds.transformLatest(OrganizationFlatMapper(this@AutoSubscribeWorker)).first()
        } catch (e: Exception) {
            Result.Failure()
        }
    }
}
