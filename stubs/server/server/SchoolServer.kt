// Stand-in for the school backend the app calls (no registry serves it, and the real one is not to be had):
// the REST endpoints under the API and base URLs, the chat REST and ActionCable-style websocket, and the
// badges GraphQL endpoint, on a free localhost port. Its data is the JSON files of a data folder
// (stubs/data, or the folder named by the system property school.data), held in memory while it runs.
// Text values "${BASE_URL}" in the data are served as this server's own base URL.
package server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress

class SchoolServer(val data: DataStore = DataStore(DataStore.defaultFolder())) {
    private val web = MockWebServer()
    val router = Router()
    val auth = Auth(data)
    val cable = Cable()
    val badges = Badges(data, auth)

    init {
        auth.routes(router)
        ShellEndpoints(data).routes(router)
        RoomsEndpoints(data).routes(router)
        NewsEndpoints(data).routes(router)
        badges.routes(router)
        StaffEndpoints(data).routes(router)
        DiningEndpoints(data).routes(router)
        ChatEndpoints(data, cable).routes(router)
        cable.typed = badges::receive
        FeedEndpoints(data).routes(router)
        FormsEndpoints(data).routes(router)
        EventsEndpoints(data).routes(router)
        AthleticsEndpoints(data).routes(router)
        DocumentsEndpoints(data).routes(router)
        PagesEndpoints(data).routes(router)
        AssessmentEndpoints(data).routes(router)
    }

    /** The root every API path is relative to, e.g. http://127.0.0.1:40123/ */
    val baseUrl: String get() = "http://127.0.0.1:${web.port}/"

    fun start(): SchoolServer {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
                    return MockResponse().withWebSocketUpgrade(cable.listener())
                }
                val bytes = request.body.readByteArray()
                val reply = try {
                    router.route(request.method!!, request.requestUrl!!, request.headers,
                        String(bytes), auth.user(request.getHeader("Authorization")), bytes)
                } catch (e: RuntimeException) {
                    Reply.error(500, e.toString())
                }
                return MockResponse().setResponseCode(reply.status).apply {
                    reply.headers.forEach { (name, value) -> setHeader(name, value) }
                    reply.body?.let {
                        setHeader("Content-Type", "application/json; charset=utf-8")
                        setBody(it.toString().replace("\${BASE_URL}", baseUrl))
                    }
                    reply.bytes?.let { setBody(okio.Buffer().write(it)) }
                }
            }
        }
        web.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun shutdown() {
        cable.close()
        // A call the app still has in flight can keep a connection thread busy; the server is
        // discarded either way.
        try {
            web.shutdown()
        } catch (e: java.io.IOException) {
        }
    }

    companion object {
        /** The system property the app's server setting is read from (see README "Commands"). */
        const val URL_PROPERTY = "server_url"

        /** Starts a server on the given data folder and points the app's server setting at it. */
        fun startForApp(folder: File = DataStore.defaultFolder()): SchoolServer =
            SchoolServer(DataStore(folder)).start().also { System.setProperty(URL_PROPERTY, it.baseUrl) }
    }
}
