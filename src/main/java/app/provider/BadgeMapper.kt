/*
 * Builds Badge objects from two sources, the init query's items and the subscription's incoming
 * frames, using one Gson instance. It also writes the JSON command that opens the subscription.
 * The field name toBadge looks for is the same field the subscription document selects, so the two
 * constants must change together.
 */
package app.provider

import app.badge.Badge
import com.branelor.badges.remote.models.BadgeSubscriptionAuthorization
import com.branelor.badges.remote.models.BadgeSubscriptionCommand
import com.branelor.badges.remote.models.BadgeSubscriptionExtensions
import com.branelor.badges.remote.models.BadgeSubscriptionPayload
import com.branelor.badges.remote.models.BadgeSubscriptionRequest
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.UUID

/**
 * Reads badges from the AWSJSON items of the init query and from the data frames of the badge
 * subscription, and writes the command that starts that subscription.
 */
class BadgeMapper {
    private val gson = Gson()

    /**
     * A null list gives an empty result and null items are skipped. Each item is parsed from its
     * toString() text, so an item must print as a JSON object.
     */
    fun toBadges(items: List<Any?>?): List<Badge> =
        items.orEmpty().mapNotNull { item -> item?.let { gson.fromJson(it.toString(), Badge::class.java) } }

    /**
     * A data frame's payload ({"data":{"onBadgeChanged":{...}}}) gives its badge; any other frame
     * gives null.
     */
    fun toBadge(payload: String): Badge? {
        // Gson throws on text that is not valid JSON; only well-formed frames reach the checks
        // below.
        val element = JsonParser.parseString(payload)
        // Arrays, primitives and JSON null are not data frames and give null.
        if (!element.isJsonObject) return null
        // A missing "data" object or a missing onBadgeChanged field yields null here.
        val badge = element.asJsonObject.getAsJsonObject("data")?.get(SUBSCRIPTION_FIELD)
        // The field must be an object; a JSON null value fails isJsonObject and gives null.
        return badge?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, Badge::class.java) }
    }

    /**
     * The request is serialized to a string first and then placed inside the payload, so the outer
     * JSON carries the query as an escaped string. The token goes both into the query variables
     * and into the authorization extension, and the UUID becomes the command's id.
     */
    fun createCommand(clientUrn: String, token: String, sessionId: String?, host: String, id: UUID): String =
        gson.toJson(
            BadgeSubscriptionCommand(
                id.toString(),
                BadgeSubscriptionPayload(
                    gson.toJson(
                        BadgeSubscriptionRequest(
                            SUBSCRIPTION_DOCUMENT,
                            mapOf("token" to token, "clientUrn" to clientUrn)
                        )
                    ),
                    BadgeSubscriptionExtensions(BadgeSubscriptionAuthorization(host, token, sessionId))
                )
            )
        )

    companion object {
        private const val SUBSCRIPTION_FIELD = "onBadgeChanged"
        // Both variables are declared non-null, so the variables map must always carry token and
        // clientUrn. The selected fields are count, classId and badgeType.
        private const val SUBSCRIPTION_DOCUMENT =
            "subscription OnBadgeChanged(\$token: String!, \$clientUrn: String!) { " +
                "onBadgeChanged(token: \$token, clientUrn: \$clientUrn) { count classId badgeType } }"
    }
}
