package unnamed

/**
 * Where the chatbot runs: its entry point, the basic-auth account the app signs its calls with,
 * the key its message token is made with, the platform name it sends, and the intent and event
 * a conversation starts with. The code holds no credentials, so they are empty here.
 */
enum class Environment(
    private val host: String,
    val authUser: String,
    val authPassword: String,
    val tokenKey: String,
    val clientName: String,
    val initialIntentId: String,
    val startEvent: String
) {
    PRODUCTION_TMOBILE("https://chatbot.brand.example/", "", "", "", "android", "", "start");

    /** The entry point's address; a host set as the system property chatbot_host (as tests set it, to reach the stand-in server) takes its place. */
    val baseUrl: String get() = System.getProperty("chatbot_host") ?: host
}
