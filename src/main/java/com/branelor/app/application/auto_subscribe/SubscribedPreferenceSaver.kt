/*
 * Ignores the count and stores true under "subscribed_to_first_org_push_groups" on every call;
 * repeated calls rewrite the same value.
 */
package com.branelor.app.application.auto_subscribe

import prefs.PreferenceUtils

class SubscribedPreferenceSaver(private val worker: AutoSubscribeWorker) : suspend (Int) -> Unit {

    override suspend fun invoke(p1: Int) {
        PreferenceUtils.putBoolean(worker.preferences.preferences, "subscribed_to_first_org_push_groups", true)
    }
}
