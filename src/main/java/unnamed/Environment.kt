package unnamed

/**
 * Where the chatbot runs: its entry point, the basic-auth account the app signs its calls with,
 * the key its message token is made with, the platform name it sends, and the intent and event
 * a conversation starts with. The code holds no credentials, so they are empty here.
 */
enum class Environment(
    val baseUrl: String,
    val authUser: String,
    val authPassword: String,
    val tokenKey: String,
    val clientName: String,
    val initialIntentId: String,
    val startEvent: String
) {
    PRODUCTION_TMOBILE("https://chatbot.brand.example/", "", "", "", "android", "", "start")
}
