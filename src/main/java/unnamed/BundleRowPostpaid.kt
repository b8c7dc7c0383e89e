/*
 * Describes one postpaid subscription row in a binding-based list and draws it with Compose. The
 * data class holds the subscription plus optional data and calling tile settings, and
 * BundleRowFactory supplies its view holders from the bundle_row layout. bindItem leaves the
 * binding untouched. The content is set in bindClickListener, which works out the row's list
 * position and then places up to two BundleDonut tiles in a padded Row inside ColumnViewModel.
 * Every tile click calls the supplied listener with the subscription rather than this item, plus
 * the binding and the position, so the compose content exists only after bindClickListener has
 * run.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding

data class BundleRowPostpaid(
    val subscription: Subscription,
    val dataTileProperties: DataTileProperties?,
    val callingTileProperties: CallingTileProperties?,
    val firstSubscriptionItemsAvailable: Boolean,
) : BindingItem<BundleRowPostpaid, ItemBinding>() {
    /**
     * The getter returns the single shared BundleRowFactory object on every read, so all rows of
     * this type share one factory.
     */
    override val viewHolderFactory: BindingViewHolderFactory<BundleRowPostpaid, ItemBinding>
        get() = BundleRowFactory

    override fun bindItem(
        binding: ItemBinding,
        position: Int,
    ): ItemBinding {
        // The binding is returned as given; the visible content is composed in bindClickListener
        // instead, so binding an item without that call leaves the compose view as it was.
        return binding
    }

    /**
     * Another BundleRowPostpaid counts as the same content only when all its fields are equal, and
     * any other item type does not.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return other is BundleRowPostpaid && other == this
    }

    override fun bindClickListener(
        binding: ItemBinding,
        listener: (item: Any, v: ViewDataBinding, position: Int) -> Unit,
        position: Int,
    ) {
        // setContent runs on every bind and replaces whatever composition the reused compose view
        // held before.
        binding.composeView.setContent {
            // Cases are checked in order, so a greyed-out data tile forces Bottom even when the
            // subscription has items; the == true check treats a null dataTileProperties as not
            // greyed out.
            val listPosition =
                when {
                    dataTileProperties?.isGreyedOut == true -> {
                        ListItemPosition.Bottom
                    }

                    subscription.details.hasItems -> {
                        // With items present, the row is Center when more items follow and Bottom
                        // when not; for example, hasItems true with hasMoreItems false gives
                        // Bottom.
                        if (subscription.details.hasMoreItems) ListItemPosition.Center else ListItemPosition.Bottom
                    }

                    // This case is reached only when the subscription has no items: the row is
                    // still Center when firstSubscriptionItemsAvailable is set, and otherwise the
                    // else case gives Bottom.
                    firstSubscriptionItemsAvailable -> ListItemPosition.Center

                    else -> ListItemPosition.Bottom
                }

            // ColumnViewModel receives, by position, the modifier, the item spacing, the row
            // content and the list position computed above.
            ColumnViewModel(
                Modifier,
                Dimens.itemSpacing,
                {
                    // The row pads all four sides, with horizontalPadding on start and end and
                    // verticalPadding on top and bottom, and lays the tiles out from the start
                    // edge, aligned to the top.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = Dimens.horizontalPadding,
                                    top = Dimens.verticalPadding,
                                    end = Dimens.horizontalPadding,
                                    bottom = Dimens.verticalPadding,
                                ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The data tile is drawn only when its properties exist; inside the when
                        // the first matching case wins, so showLabelOnly takes priority over any
                        // bundle state.
                        if (dataTileProperties != null) {
                            when {
                                dataTileProperties.showLabelOnly -> {
                                    // The label-only tile shows a fixed data label in the default
                                    // colour with no progress value passed, and it is the only
                                    // tile marked as a postpaid user.
                                    BundleDonut(
                                        donutProps =
                                            DonutProps(
                                                label = StringResource(StringIds.dataLabel),
                                                progressColor = ColorIds.progressDefault,
                                                isPostpaidUser = true,
                                                onClick = {
                                                    listener(subscription, binding, position)
                                                },
                                                isGreyedOut = dataTileProperties.isGreyedOut,
                                            ),
                                    )
                                }

                                // With fixed progress, the ring value is read straight from
                                // bundle.progress, and the label is the formatted displayAmount
                                // followed by amountSuffix, with a one-space CharText as the
                                // second ConcatenatedText argument.
                                dataTileProperties.bundle != null && dataTileProperties.usesFixedProgress -> {
                                    BundleDonut(
                                        donutProps =
                                            DonutProps(
                                                label =
                                                    ConcatenatedText(
                                                        listOf(
                                                            CharText(
                                                                sequence =
                                                                    TextFactory.formatNumber(
                                                                        dataTileProperties
                                                                            .bundle
                                                                            .displayAmount,
                                                                    ),
                                                            ),
                                                            StringResource(StringIds.amountSuffix),
                                                        ),
                                                        CharText(
                                                            sequence =
                                                                " ",
                                                        ),
                                                    ),
                                                progress = dataTileProperties.bundle.progress,
                                                progressColor =
                                                    if (dataTileProperties.isHighlighted) {
                                                        // isHighlighted switches the ring to the highlighted
                                                        // colour, and otherwise the default colour is used;
                                                        // the same choice repeats in the two later data tile
                                                        // cases.
                                                        ColorIds.progressHighlighted
                                                    } else {
                                                        ColorIds.progressDefault
                                                    },
                                                onClick = {
                                                    listener(subscription, binding, position)
                                                },
                                                isGreyedOut = dataTileProperties.isGreyedOut,
                                            ),
                                    )
                                }

                                // This case is reached only when usesFixedProgress is false, so
                                // the progress is computed here instead of read from the bundle.
                                dataTileProperties.bundle != null && dataTileProperties.showsUnit -> {
                                    // Unlimited bundles show a full ring of 1f; otherwise the
                                    // fraction is remaining divided by total, for example 2048 of
                                    // 8192 gives 0.25.
                                    val amount =
                                        if (dataTileProperties.bundle.isUnlimited) {
                                            1f
                                        } else {
                                            // The division is done in Double, so a total of zero
                                            // yields Infinity, or NaN when remaining is also zero,
                                            // instead of throwing.
                                            dataTileProperties
                                                .bundle
                                                .remaining
                                                .toDouble()
                                                .div(
                                                    dataTileProperties
                                                        .bundle
                                                        .total,
                                                ).toFloat()
                                        }
                                    // Unlimited and EUROCENT bundles use unitOther, KB bundles use
                                    // unitKb, and every other unit uses unitDefault; because the
                                    // unlimited test comes first, an unlimited KB bundle still
                                    // gets unitOther.
                                    val unit =
                                        if (dataTileProperties.bundle.isUnlimited ||
                                            dataTileProperties
                                                .bundle
                                                .unit == DataUnit.EUROCENT
                                        ) {
                                            StringResource(StringIds.unitOther)
                                        } else {
                                            if (dataTileProperties
                                                    .bundle
                                                    .unit ==
                                                DataUnit.KB
                                            ) {
                                                StringResource(StringIds.unitKb)
                                            } else {
                                                StringResource(StringIds.unitDefault)
                                            }
                                        }
                                    // The label pairs the formatted displayAmount with the unit
                                    // chosen above, while the ring shows the computed fraction.
                                    BundleDonut(
                                        donutProps =
                                            DonutProps(
                                                label =
                                                    ConcatenatedText(
                                                        listOf(
                                                            CharText(
                                                                sequence =
                                                                    TextFactory.formatNumber(
                                                                        dataTileProperties.bundle.displayAmount,
                                                                    ),
                                                            ),
                                                            unit,
                                                        ),
                                                        CharText(sequence = " "),
                                                    ),
                                                progress = amount,
                                                progressColor =
                                                    if (dataTileProperties.isHighlighted) {
                                                        ColorIds.progressHighlighted
                                                    } else {
                                                        ColorIds.progressDefault
                                                    },
                                                onClick = {
                                                    listener(subscription, binding, position)
                                                },
                                                isGreyedOut = dataTileProperties.isGreyedOut,
                                            ),
                                    )
                                }

                                else -> {
                                    // The fallback is reached when showLabelOnly is false and
                                    // either the bundle is null or neither usesFixedProgress nor
                                    // showsUnit is set; with a null bundle no data tile is drawn
                                    // at all.
                                    if (dataTileProperties.bundle != null) {
                                        // Unlike the unit case, unlimited bundles get no special
                                        // handling here, so the fraction is always remaining over
                                        // total.
                                        val amount =
                                            dataTileProperties
                                                .bundle
                                                .remaining
                                                .toDouble()
                                                .div(
                                                    dataTileProperties
                                                        .bundle
                                                        .total,
                                                ).toFloat()
                                        // This label formats remaining rather than displayAmount
                                        // and always uses the unitKb string.
                                        BundleDonut(
                                            donutProps =
                                                DonutProps(
                                                    label =
                                                        ConcatenatedText(
                                                            listOf(
                                                                CharText(
                                                                    sequence =
                                                                        TextFactory.formatNumber(
                                                                            dataTileProperties
                                                                                .bundle
                                                                                .remaining,
                                                                        ),
                                                                ),
                                                                StringResource(StringIds.unitKb),
                                                            ),
                                                            CharText(
                                                                sequence =
                                                                    " ",
                                                            ),
                                                        ),
                                                    progress = amount,
                                                    progressColor =
                                                        if (dataTileProperties.isHighlighted) {
                                                            ColorIds.progressHighlighted
                                                        } else {
                                                            ColorIds.progressDefault
                                                        },
                                                    onClick = {
                                                        listener(subscription, binding, position)
                                                    },
                                                    isGreyedOut = dataTileProperties.isGreyedOut,
                                                    trackColor =
                                                        if (amount <= 0.1f) {
                                                            // The track turns lowData when at most a tenth
                                                            // remains: 50 of 1000 gives 0.05 and the low-data
                                                            // colour, while 200 of 1000 gives 0.2 and null.
                                                            // LocalAppColors.current can be read here because
                                                            // this code runs inside the composable content.
                                                            LocalAppColors.current.lowData
                                                        } else {
                                                            null
                                                        },
                                                ),
                                        )
                                    }
                                }
                            }
                        }
                        // The calling tile is drawn independently of the data tile; a Spacer
                        // separates them only when dataTileProperties is non-null, even if that
                        // tile drew nothing.
                        if (callingTileProperties != null) {
                            if (dataTileProperties != null) {
                                Spacer(Modifier.padding(Dimens.verticalPadding))
                            }
                            when (callingTileProperties.amount) {
                                // unlimited
                                0 -> {
                                    // The unlimited tile shows only the calling label, flagged
                                    // unlimited, with no progress value. Its greyed state follows
                                    // the data tile and is false when there are no data
                                    // properties.
                                    BundleDonut(
                                        donutProps =
                                            DonutProps(
                                                label = callingTileProperties.label,
                                                isUnlimited = true,
                                                onClick = {
                                                    listener(subscription, binding, position)
                                                },
                                                isGreyedOut = dataTileProperties?.isGreyedOut == true,
                                            ),
                                    )
                                }

                                else -> {
                                    // The label puts the formatted amount and its unit ahead of
                                    // the calling label. Percentage is scaled from 0–100 to a
                                    // fraction, so 40 becomes 0.4, drawn in the calling progress
                                    // colour.
                                    BundleDonut(
                                        donutProps =
                                            DonutProps(
                                                label =
                                                    ConcatenatedText(
                                                        listOf(
                                                            TextFactory.format(
                                                                callingTileProperties.amount,
                                                                callingTileProperties.amountUnit,
                                                            ),
                                                            callingTileProperties.label,
                                                        ),
                                                        CharText(sequence = " "),
                                                    ),
                                                progress = callingTileProperties.percentage.toDouble().div(100).toFloat(),
                                                progressColor = ColorIds.progressCalling,
                                                onClick = {
                                                    listener(subscription, binding, position)
                                                },
                                                isGreyedOut = dataTileProperties?.isGreyedOut == true,
                                            ),
                                    )
                                }
                            }
                        }
                    }
                },
                listPosition,
            )
        }
    }
}

/** Creates the rows of [BundleRowPostpaid] from layout bundle_row. */
object BundleRowFactory : BindingViewHolderFactory<BundleRowPostpaid, ItemBinding>(BundleDetailsLayoutIds.bundle_row)
