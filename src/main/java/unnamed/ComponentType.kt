package unnamed

/** Whether a clicked element stands alone or in a section, sent as component_type. */
enum class ComponentType(val value: String) {
    BUTTON("button"),
    INDEPENDENT("independent")
}
