/*
 * Declares the view holder factory that binds RadioMsisdnViewModel items to the radio_msisdn_item
 * layout.
 */
package unnamed

class ListItemViewType :
    BindingViewHolderFactory<RadioMsisdnViewModel, RadioBinding>(FeatureLayouts.radio_msisdn_item)
