package app.chat.mapping

import java.util.Comparator
import participants.ParticipantDto

/**
 * Orders participants by last name alone; compareValues puts a null last name before any non-null
 * one.
 */
class SortKeyComparator<T> : Comparator<ParticipantDto> {
  override fun compare(id1: ParticipantDto, id2: ParticipantDto): Int {
    return compareValues(id1.lastName(), id2.lastName())
  }
}
