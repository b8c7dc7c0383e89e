package unnamed

object SessionDescriptorType : ItemFactory3<SessionDescriptor, SessionDescriptorBinding>(Layouts.sessionDescriptorItem)
