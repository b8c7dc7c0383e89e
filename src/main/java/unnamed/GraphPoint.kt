package unnamed

/**
 * A point drawn on the invoice graph: its centre and radius on the canvas, and the invoice it
 * stands for. Touches within the radius select the invoice.
 */
data class GraphPoint(val x: Float, val y: Float, val radius: Float, val invoice: Invoice)
