package unnamed

// Other names the abroad and roaming-bundle files use.
typealias AbroadBinding = FragmentAbroadBinding
typealias BundleOffer = RoamingBundle
