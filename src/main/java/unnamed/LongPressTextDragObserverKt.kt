package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Only detects drag gestures, requires a prior long press to be detected.
 */
internal suspend fun PointerInputScope.detectLongPressDragGestures(callback: DragCallback) {
    detectLongPressDragGesturesWithObserver(callback)
}

internal suspend fun PointerInputScope.detectPreDragGestures(callback: DragCallback) {
    detectPreDragGesturesWithObserver(callback)
}

/**
 * Detects immediate drags from touch down as well as drags disambiguated by a long press.
 */
internal suspend fun PointerInputScope.detectDownAndDragGesturesWithObserver(callback: DragCallback) {
    // coroutineScope returns only after both detectors finish, so this call keeps running for as
    // long as both gesture loops run.
    coroutineScope {
        // UNDISPATCHED runs each detector right away, up to its first suspension, so both are
        // waiting on pointer input before this call suspends and both see the same first down.
        launch(start = CoroutineStart.UNDISPATCHED) {
            detectPreDragGestures(callback)
        }
        launch(start = CoroutineStart.UNDISPATCHED) {
            detectLongPressDragGestures(callback)
        }
    }
}

/**
 * Selection drag gesture detector that reacts to plain drags.
 */
internal suspend fun PointerInputScope.detectLongPressDragWithObserverVariant(
    callback: DragCallback
) = detectDragGestures(
    onDragStart = { pxPosition ->
        callback.onDragStarted(pxPosition)
    },
    onDragEnd = {
        callback.onStop()
    },
    onDragCancel = {
        callback.onCancel()
    },
    onDrag = { _, dragAmount ->
        callback.onDragBy(dragAmount)
    }
)

internal suspend fun PointerInputScope.detectLongPressDragGesturesWithObserver(
    callback: DragCallback
) = detectDragAfterLongPress(
    onDragStart = { pxPosition ->
        callback.onDragStarted(pxPosition)
    },
    onDragEnd = {
        callback.onStop()
    },
    onDragCancel = {
        callback.onCancel()
    },
    onDrag = { _, dragAmount ->
        callback.onDragBy(dragAmount)
    }
)

/**
 * Selection pre-drag gesture detector. Reports the first down, then waits until that pointer
 * is lifted.
 */
internal suspend fun PointerInputScope.detectPreDragGesturesWithObserver(
    callback: DragCallback
) = awaitEachGesture {
    val initialDown = awaitFirstDown()
    callback.onDragTo(initialDown.position)

    while (true) {
        val event: PointerEvent = awaitPointerEvent()
        // The gesture ends when the first pointer is no longer pressed or no longer appears among
        // the changes; other pointers do not keep it going.
        if (!event.changes.any { it.id == initialDown.id && it.pressed }) {
            break
        }
    }
    // Runs once per gesture, after the first pointer goes up, whether or not a drag happened in
    // between.
    callback.onFling()
}
