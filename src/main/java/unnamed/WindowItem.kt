package unnamed

/** A list item that draws a dashboard tile around an [AggregationWindow]. */
interface WindowItem
