/*
 * Item factory that pairs OverflowTitleViewModel with the overflowTitle layout.
 */
package unnamed

class ChatItemFactory() : ItemFactory<OverflowTitleViewModel, OverflowTitleBinding>(LayoutIds.overflowTitle)
