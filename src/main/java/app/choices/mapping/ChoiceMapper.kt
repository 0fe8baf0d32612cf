/*
 * Converts notification groups into participant models; a null list yields an empty list.
 */
package app.choices.mapping

import common.toNullableBoolean
import common.toNullableLong
import groups.NotificationGroup
import participants.ParticipantModel

class ChoiceMapper {

    fun mapList(list: List<NotificationGroup>?): List<ParticipantModel> =
        list?.map { mapChoice(it) }
            ?: emptyList()

    /**
     * A null group still produces a model: its name becomes empty, isGrup fills isSelected and
     * userId fills relationType.
     */
    fun mapChoice(choice: NotificationGroup?): ParticipantModel = ParticipantModel(
        id = choice?.id.toNullableLong(),
        fullName = choice?.name.orEmpty(),
        isSelected = choice?.isGrup.toNullableBoolean(),
        relationType = choice?.userId.toNullableLong()
    )
}
