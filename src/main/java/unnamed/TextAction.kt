/*
 * Pairs a SubscriptionLabel with an optional click listener; both are fixed at construction.
 */
package unnamed

import android.view.View

class TextAction(val text: SubscriptionLabel, val onClick: View.OnClickListener?)
