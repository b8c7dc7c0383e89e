package unnamed

/**
 * Singleton factory whose items inflate LayoutIds.descriptor_item.
 */
object LocalDescriptorType:ItemFactory3<DescriptorItem,DescriptorBinding>(LayoutIds.descriptor_item)
