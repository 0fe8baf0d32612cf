package selection

import java.io.Serializable

/**
 * An entry of the multi-select dialogs (organizations, grades): the id it stands for and the text
 * shown; Serializable to travel in the dialog's arguments.
 */
data class ModuleIdentifierUI(
    @JvmField val id: Long = 0L,
    @JvmField val name: String = ""
) : Serializable
