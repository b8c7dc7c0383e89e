/*
 * Single shared BindingViewHolderFactory for ib0 and km3, bound to layout LayoutIds.m0.
 */
package unnamed

object ModelAdapter : BindingViewHolderFactory<ib0, km3>(LayoutIds.m0)
