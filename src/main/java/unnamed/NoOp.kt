package unnamed

object NoOp : Destination(null)
