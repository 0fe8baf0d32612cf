package subscription

/** The chat list's channel: {"chatSubscription": Base64("roomId,userId")}. */
data class SubscribeRequest(
    val chatSubscription: String
)

/** {"command": "<json SubscribeRequest>"} */
data class SubscriptionCommand(
    val command: String
)
