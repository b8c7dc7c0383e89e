/*
 * Creates DescriptorItem view holders from the descriptor_item layout through DescriptorBinding.
 */
package unnamed

object LocalDescriptorType:BindingViewHolderFactory<DescriptorItem,DescriptorBinding>(LayoutIds.descriptor_item)
