/*
 * A value holder whose value is an animation composition or null.
 */
package unnamed

interface CompositionHolder : ValueHolder<AnimationComposition?>
