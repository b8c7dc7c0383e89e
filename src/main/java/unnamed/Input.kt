package unnamed

/** An input a screen hands to its model (a tap, a text, a result that came back). */
interface Input
