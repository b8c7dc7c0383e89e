/*
 * Starts a widget update work chain, or cancels the widget's work.
 */
package unnamed

fun AppWidget.scheduleUpdate() {
    WidgetWork
        .forKind(this, WorkTags.of(2))
        .startChain()
}

fun AppWidget.cancelUpdate() {
    WidgetWork.forWidget(this).cancel()
}
