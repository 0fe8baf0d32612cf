package app.chat.mapping

import participants.ParticipantDto

/**
 * Formats a participant as last name, a space, then first name.
 */
object LabelFormatter : (ParticipantDto) -> String {
  override fun invoke(it: ParticipantDto): String {
    return "${it.lastName()} ${it.firstName()}"
  }
}
