/*
 * Triggers errorEventHandler when ListUtils.isTrue reports that the given user's phoneUuid is
 * empty.
 */
package app.listeners

import entity.Device as UserEntity
import common.ListUtils

suspend fun MainActivityViewModel.checkDeviceUuid(user: UserEntity?): Unit {
    if (ListUtils.isTrue(user?.phoneUuid?.isEmpty())) {
        errorEventHandler.trigger(Any())
    }

}
