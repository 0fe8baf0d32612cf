package models

/**
 * A ward of the signed-in guardian as the ward picker lists it.
 */
data class WardUi(
    val id: String = "",
    val name: String = "",
    val subtitle: String = ""
)
