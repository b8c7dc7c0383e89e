package unnamed

/**
 * The SIM card and device screen (deep links "simcards", "esim", "toestel-en-sim", "sim-en-toestel").
 */
class SwapSim : Destination()
