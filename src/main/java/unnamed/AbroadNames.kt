package unnamed

// Other names the abroad files use.
typealias AbroadBinding = FragmentAbroadBinding
