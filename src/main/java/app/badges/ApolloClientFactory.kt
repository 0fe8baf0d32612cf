/*
 * Builds and caches one Apollo GraphQL client for the badges endpoint, sharing the given OkHttp
 * client for both HTTP requests and the websocket subscription transport. The cached client can be
 * replaced on any call, so callers should ask getClient for it each time rather than keep a
 * reference.
 */
package app.badges

import app.auth.AuthRepository
import app.type.CustomType
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import okhttp3.OkHttpClient
import javax.inject.Provider
import timber.log.Timber

class ApolloClientFactory(
    private val badgesUrl: Provider<String>,
    private val okHttpClient: OkHttpClient,
    private val authRepository: AuthRepository
) {
    private var client: ApolloClient? = null
    /**
     * Seeded from the session at construction, so if the session id is null then and still null
     * later, only the missing client forces the first build.
     */
    private var cachedToken: String? = authRepository.getSessionId()
    private var url = ""

    fun getClient(): ApolloClient {
        // The client is rebuilt whenever the session id or the saved badges address differs from the one it was built under.
        return if (client == null || cachedToken != authRepository.getSessionId() || url != badgesUrl.get()) {
            url = badgesUrl.get()
            val websocketUrl = url.replace("https", "wss").replace("appsync-api","appsync-realtime-api")
            cachedToken = authRepository.getSessionId()
            Timber.d(websocketUrl)
            ApolloClient.builder().serverUrl(url)
                .subscriptionTransportFactory(
                    WebSocketSubscriptionTransport.Factory(websocketUrl, okHttpClient)
                )
                .addCustomTypeAdapter(CustomType.AWSJSON, AwsJsonTypeAdapter())
                .okHttpClient(okHttpClient)
                .build().also {
                    client = it
                }
        } else client as ApolloClient
    }

    /**
     * Keeps AWSJSON values as unparsed text: decoding returns the raw value's string form and
     * encoding sends any value's toString as a GraphQL string.
     */
    class AwsJsonTypeAdapter : CustomTypeAdapter<Any> {
        override fun decode(value: CustomTypeValue<*>): Any {
            return value.value.toString()
        }

        override fun encode(value: Any): CustomTypeValue<*> = CustomTypeValue.GraphQLString(value.toString())

    }

}
