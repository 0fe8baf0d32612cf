/*
 * Maps participant models to items; null input gives an empty list and a null name gives an empty
 * string.
 */
package participant.mapper

import vb.ParticipantModel
import z7.ParticipantItem

class ParticipantListMapper {

    fun toParticipantList(participant: List<ParticipantModel>?): List<ParticipantItem> {
        return participant?.map {
            ParticipantItem(it.id, it.name ?: "", it.role)
        } ?: emptyList()
    }
}
