/*
 * Runs AutoSubscribeWorker directly, outside WorkManager, against the local SchoolServer and a
 * real app database. The worker gets its repositories from an AndroidInjector reached through a
 * wrapping context whose application context is the wrapper itself, so injection lands here.
 * runWorker builds WorkerParameters by hand and blocks on doWork. The tests then read the server's
 * group_subscriptions rows and the subscribed flag in SettingsStore to see what the worker did.
 * Whether a Device row exists in the database decides whether the server accepts the subscription.
 */
package com.branelor.app.application.auto_subscribe

import android.content.Context
import android.content.ContextWrapper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import com.branelor.db.BlackHatDb
import common.SettingsStore
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import entity.Device
import groups.GroupsApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import notifications.NotificationsApi
import notifications.NotificationsRepository
import notificationsmapping.NotificationsMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import schoolapp.SchoolApplicationRepository
import server.SchoolServer
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The worker subscribes this device to the push groups of the district's first school only and
 * records that it did; a subscription the server refuses fails the work and records nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AutoSubscribeWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(app)
    private val settings = SettingsStore(app)
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()

    /** Sets the worker's fields as the app component's worker injector does. */
    private val injector = AndroidInjector<Any> { worker ->
        worker as AutoSubscribeWorker
        worker.preferences = settings
        // The same organization id goes to every repository and is selected in the app repository,
        // so they all act on one organization.
        worker.organizationRepository = OrganizationRepository(retrofit.create(OrganizationApi::class.java),
            db.organizationDao(), settings, OrganizationMapper(), 1946L)
        worker.schoolAppRepository = SchoolApplicationRepository(db.itemDao(), settings, GlobalScope)
            .apply { selectOrganization(1946L) }
        worker.notificationsRepository = NotificationsRepository(retrofit.create(NotificationsApi::class.java),
            NotificationsMapper(), retrofit.create(GroupsApi::class.java), db.groupDao(), db.itemDao(), 1946L)
    }

    private val context = object : ContextWrapper(app), HasAndroidInjector {
        // Returning the wrapper means any injector lookup through getApplicationContext finds this
        // test's injector rather than the real application's.
        override fun getApplicationContext(): Context = this
        override fun androidInjector(): AndroidInjector<Any> = injector
    }

    private fun runWorker(): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        // The progress and foreground updaters hand back futures that are never completed, so
        // anything waiting on them would not return.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        // doWork suspends, so runBlocking holds the test thread until the worker's final Result.
        return runBlocking { AutoSubscribeWorker(context, params).doWork() }
    }

    /**
     * Reads the flag the worker records after subscribing; it reads false when the flag was never
     * written.
     */
    private fun subscribed() = settings.preferences.getBoolean("subscribed_to_first_org_push_groups", false)

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    @Test
    fun subscribesTheFirstSchoolsGroupsOnly() {
        // A registered device gives the server a device id to subscribe with.
        runBlocking { db.itemDao().insert(Device(1L, 7L, true, "uuid", "1033WA", "", false)) }

        assertTrue(runWorker() is ListenableWorker.Result.Success)

        val groups = server.data.rows("group_subscriptions").map { it.get("notification_group_id").asLong }
        // The ids are sorted, so the check does not depend on the order in which the subscriptions
        // were made.
        assertEquals(listOf(301L, 302L), groups.sorted())
        assertTrue(subscribed())
    }

    @Test
    fun aRefusedSubscriptionFailsTheWork() {
        // No device registered yet: the server refuses a subscription without a device id.
        assertTrue(runWorker() is ListenableWorker.Result.Failure)

        assertEquals(0, server.data.rows("group_subscriptions").size)
        assertEquals(false, subscribed())
    }
}
