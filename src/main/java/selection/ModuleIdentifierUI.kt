package selection

import java.io.Serializable

/**
 * One choice of a multi-select dialog: the text it shows and the id it stands for.
 */
data class ModuleIdentifierUI(val text: String, val value: Long) : Serializable {

    /**
     * Being Serializable lets a list of choices travel in a Bundle or an Intent extra.
     */
    companion object {
        fun buildIdentifier(text: String, value: Long) = ModuleIdentifierUI(text, value)
    }
}
