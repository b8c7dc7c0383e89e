/*
 * Hands out sequential integers from one counter that the companion object owns, and names a fixed
 * set of them as properties. The properties idc through idm0 are initialised in declaration order
 * when the companion first loads, and each takes the next counter value. Calls to next, or to
 * nextIdOrDefault without an argument, draw from the same counter, so they return values after the
 * ones those properties claimed.
 */
package unnamed

class IdGenerator {
    companion object {
        /**
         * Each generateId call returns the current value and then increments it, because the
         * increment is postfix.
         */
        private var nextId = 0x000000

        private fun generateId() = nextId++

        fun identity(id: Int) = id

        /** The next value of the shared counter. */
        fun next() = generateId()

        /**
         * The default is evaluated only when id is omitted, so passing an id leaves the counter
         * untouched and returns that id unchanged.
         */
        fun nextIdOrDefault(id: Int = generateId()) = identity(id = id)

        /**
         * Determine if two ids are the same
         */
        fun sameId(id: Int, otherId: Int) = id == otherId

        /**
         * Property initialisers run in this order, so idc takes 0, idd takes 1, and the sequence
         * reaches 23 at idz.
         */
        val idc = nextIdOrDefault()
        val idd = nextIdOrDefault()

        val ide = nextIdOrDefault()
        val idf = nextIdOrDefault()
        val idg = nextIdOrDefault()
        val idh = nextIdOrDefault()
        val idi = nextIdOrDefault()
        val idj = nextIdOrDefault()
        val idk = nextIdOrDefault()
        val idl = nextIdOrDefault()
        val idm = nextIdOrDefault()
        val idn = nextIdOrDefault()
        val ido = nextIdOrDefault()
        val idp = nextIdOrDefault()
        val idq = nextIdOrDefault()
        val idr = nextIdOrDefault()
        val ids = nextIdOrDefault()
        val idt = nextIdOrDefault()
        val idu = nextIdOrDefault()
        val idv = nextIdOrDefault()
        val idw = nextIdOrDefault()
        val idx = nextIdOrDefault()
        val idy = nextIdOrDefault()
        val idz = nextIdOrDefault()

        // Capital Letter

        val idA = nextIdOrDefault()
        /**
         * The sequence continues from the lowercase run: idA took 24, idB takes 25, and idZ ends
         * at 49.
         */
        val idB = nextIdOrDefault()
        val idC = nextIdOrDefault()
        val idD = nextIdOrDefault()

        val idE = nextIdOrDefault()
        val idF = nextIdOrDefault()
        val idG = nextIdOrDefault()
        val idH = nextIdOrDefault()
        val idI = nextIdOrDefault()
        val idJ = nextIdOrDefault()
        val idK = nextIdOrDefault()
        val idL = nextIdOrDefault()
        val idM = nextIdOrDefault()
        val idN = nextIdOrDefault()
        val idO = nextIdOrDefault()
        val idP = nextIdOrDefault()
        val idQ = nextIdOrDefault()
        val idR = nextIdOrDefault()
        val idS = nextIdOrDefault()
        val idT = nextIdOrDefault()
        val idU = nextIdOrDefault()
        val idV = nextIdOrDefault()
        val idW = nextIdOrDefault()
        val idX = nextIdOrDefault()
        val idY = nextIdOrDefault()
        val idZ = nextIdOrDefault()

        /**
         * These take 50 through 62, the last values claimed at load, so the first later call to
         * next returns 63.
         */
        val ida0 = nextIdOrDefault()
        val idb0 = nextIdOrDefault()
        val idc0 = nextIdOrDefault()
        val idd0 = nextIdOrDefault()
        val ide0 = nextIdOrDefault()
        val idf0 = nextIdOrDefault()
        val idg0 = nextIdOrDefault()
        val idh0 = nextIdOrDefault()
        val idi0 = nextIdOrDefault()
        val idj0 = nextIdOrDefault()
        val idk0 = nextIdOrDefault()
        val idl0 = nextIdOrDefault()
        val idm0 = nextIdOrDefault()
    }
}
