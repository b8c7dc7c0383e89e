/*
 * Declares a listener type for transitions over state S, adding no members.
 */
package unnamed

interface TransitionListener<S> : Transition.b<S>
