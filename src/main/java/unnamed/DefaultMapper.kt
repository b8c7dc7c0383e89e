/*
 * Single ItemFactory instance bound to the DEFAULT chat layout id.
 */
package unnamed

internal object DefaultMapper : ItemFactory<MapperInput, MapperOutput>(
    ChatLayoutIds.DEFAULT,
)
