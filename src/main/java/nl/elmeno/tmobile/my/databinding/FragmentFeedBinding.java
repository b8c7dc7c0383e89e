/*
 * Binds a feed screen's views to four HomeStatusBlock objects, a HomeBanner, a query string and a
 * FeedFragment. Each setter stores its value, sets one bit in dirtyFlags and asks the base class
 * for a rebind. executeBindings then takes and clears those bits and refreshes only the view
 * groups whose bit, or the all-views bit 0x100, is set. The constructor maps the inflated view
 * tree into the view fields, marks everything dirty and schedules the first pass. Six click
 * listeners, attached on that first pass, all route through _internalCallbackOnClick to the
 * fragment's onClick, so clicks reach nothing until setFragment has been called.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;
import nl.elmeno.tmobile.my.common.view.CirclePercentage;
import nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock;
import nl.elmeno.tmobile.my.fragment.main.feed.FeedFragment;
import nl.elmeno.tmobile.my.service.elrifen.HomeBanner;
import nl.elmeno.tmobile.my.view.AspectRatioFrameLayout;

/**
 * Implements the callback Listener so that each numbered click listener built in the constructor
 * calls back into this object with its own id.
 */
public class FragmentFeedBinding extends ViewDataBinding
		implements android.databinding.generated.callback.OnClickListener.Listener {

	/**
	 * No included layouts are passed to mapBindings, so only views inside this layout are mapped.
	 */
	private static final IncludedLayouts includedLayouts = null;
	/**
	 * Pairs view ids with the binding slots 37 to 40, so mapBindings can find those views by id.
	 * The static block below fills it once, when the class is initialised.
	 */
	private static final SparseIntArray viewsWithIds = new SparseIntArray();
	/**
	 * Which block a view shows is decided in executeBindings, not by its name. For example,
	 * titleText1 shows the fourth block's label and valueText3 shows the first block's unit.
	 */
	public final TextView subtitleText3;
	public final ProgressBar progressBar3;
	public final TextView titleText1;
	public final View divider3;
	public final TextView titleText3;
	public final TextView labelText3;
	public final TextView subtitleText2;
	public final ProgressBar progressBar2;
	public final TextView labelText2;
	public final View divider2;
	public final TextView valueText2;
	public final TextView titleText2;
	public final TextView subtitleText4;
	public final ProgressBar progressBar4;
	public final TextView labelText4;
	public final View divider4;
	public final TextView valueText4;
	public final TextView titleText4;
	public final ConstraintLayout rootLayout;
	public final AspectRatioFrameLayout bannerFrame;
	public final TextView bannerTitle;
	public final ImageView bannerImage;
	public final TextView bannerContent;
	public final View bannerDivider;
	public final TextView actionText;
	public final ConstraintLayout contentLayout;
	public final LinearLayout listLayout;
	public final ScrollView scrollView;
	public final TextView subtitleText1;
	public final CirclePercentage percentageView;
	public final TextView labelText1;
	public final TextView valueText1;
	public final TextView valueText3;
	public final ProgressBar progressBar1;
	public final View divider1;
	public final View divider2Extra;
	public final TextView queryText;
	/**
	 * The block fields are public and may be assigned directly, but only the setters set a dirty
	 * bit. A direct assignment changes no view until some other change triggers a pass that covers
	 * that block.
	 */
	public HomeStatusBlock statusBlock;
	public HomeStatusBlock secondStatusBlock;
	public HomeStatusBlock thirdStatusBlock;
	public HomeStatusBlock fourthStatusBlock;
	public HomeBanner banner;
	private final ImageView icon1;
	private final View bannerDividerEnd;
	/**
	 * Read when a click arrives, in _internalCallbackOnClick; executeBindings never uses it.
	 */
	private FeedFragment fragment;
	/**
	 * Each listener carries a fixed id from 1 to 6. They are final and are attached to views only
	 * on the pass that carries bit 0x100.
	 */
	private final View.OnClickListener clickListener3;
	private final View.OnClickListener clickListener2;
	private final ImageView icon2;
	private final View.OnClickListener clickListener1;
	private final ImageView icon3;
	private final View.OnClickListener clickListener6;
	private final View.OnClickListener clickListener5;
	private final View.OnClickListener clickListener4;
	/**
	 * Shown in queryText, which is hidden when the query is null or empty.
	 */
	private String query;
	/**
	 * Pending-change bits, guarded by synchronized(this): 0x2 fragment, 0x4 first block, 0x8
	 * query, 0x10 banner, 0x20 second, 0x40 third, 0x80 fourth and 0x100 every view. It starts at
	 * -1 (all bits) until the constructor replaces it with 0x100.
	 */
	private long dirtyFlags = -1;

	static {
		viewsWithIds.put(2131820832, 37);
		viewsWithIds.put(2131820833, 38);
		viewsWithIds.put(2131820856, 39);
		viewsWithIds.put(2131820866, 40);
	}

	/**
	 * Passes 0 as the count of observed local fields to the base class, so no observable objects
	 * are tracked and changes arrive only through the setters.
	 */
	private FragmentFeedBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Fills a 41-slot array, one slot per mapped view; slots 37 to 40 are the ones listed in
		// viewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 41, includedLayouts, viewsWithIds);
		// Each slot is cast to its expected view type, so a layout holding a different type at
		// that slot fails here with ClassCastException. setTag(null) clears the binding tag once
		// the view has been found.
		this.subtitleText3 = (TextView) bindings[7];
		this.subtitleText3.setTag(null);
		this.progressBar3 = (ProgressBar) bindings[6];
		this.progressBar3.setTag(null);
		this.titleText1 = (TextView) bindings[2];
		this.titleText1.setTag(null);
		this.divider3 = (View) bindings[8];
		this.divider3.setTag(null);
		this.titleText3 = (TextView) bindings[5];
		this.titleText3.setTag(null);
		this.labelText3 = (TextView) bindings[4];
		this.labelText3.setTag(null);
		this.subtitleText2 = (TextView) bindings[15];
		this.subtitleText2.setTag(null);
		this.progressBar2 = (ProgressBar) bindings[14];
		this.progressBar2.setTag(null);
		this.labelText2 = (TextView) bindings[10];
		this.labelText2.setTag(null);
		this.divider2 = (View) bindings[16];
		this.divider2.setTag(null);
		this.valueText2 = (TextView) bindings[13];
		this.valueText2.setTag(null);
		this.titleText2 = (TextView) bindings[12];
		this.titleText2.setTag(null);
		this.subtitleText4 = (TextView) bindings[23];
		this.subtitleText4.setTag(null);
		this.progressBar4 = (ProgressBar) bindings[22];
		this.progressBar4.setTag(null);
		this.labelText4 = (TextView) bindings[18];
		this.labelText4.setTag(null);
		this.divider4 = (View) bindings[24];
		this.divider4.setTag(null);
		this.valueText4 = (TextView) bindings[21];
		this.valueText4.setTag(null);
		this.titleText4 = (TextView) bindings[20];
		this.titleText4.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[1];
		this.rootLayout.setTag(null);
		this.bannerFrame = (AspectRatioFrameLayout) bindings[25];
		this.bannerFrame.setTag(null);
		this.bannerTitle = (TextView) bindings[29];
		this.bannerTitle.setTag(null);
		this.bannerImage = (ImageView) bindings[26];
		this.bannerImage.setTag(null);
		this.bannerContent = (TextView) bindings[28];
		this.bannerContent.setTag(null);
		// Slots 37 to 40 (listLayout, contentLayout, bannerDivider, progressBar1) are found
		// through viewsWithIds. They get no setTag(null) call, and executeBindings never updates
		// them.
		this.bannerDivider = (View) bindings[39];
		this.actionText = (TextView) bindings[30];
		this.actionText.setTag(null);
		this.contentLayout = (ConstraintLayout) bindings[38];
		this.listLayout = (LinearLayout) bindings[37];
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.subtitleText1 = (TextView) bindings[36];
		this.subtitleText1.setTag(null);
		this.percentageView = (CirclePercentage) bindings[32];
		this.percentageView.setTag(null);
		this.labelText1 = (TextView) bindings[33];
		this.labelText1.setTag(null);
		this.valueText1 = (TextView) bindings[35];
		this.valueText1.setTag(null);
		this.valueText3 = (TextView) bindings[34];
		this.valueText3.setTag(null);
		this.progressBar1 = (ProgressBar) bindings[40];
		this.divider1 = (View) bindings[9];
		this.divider1.setTag(null);
		this.divider2Extra = (View) bindings[17];
		this.divider2Extra.setTag(null);
		this.queryText = (TextView) bindings[31];
		this.queryText.setTag(null);
		this.icon1 = (ImageView) bindings[11];
		this.icon1.setTag(null);
		this.icon2 = (ImageView) bindings[19];
		this.icon2.setTag(null);
		this.bannerDividerEnd = (View) bindings[27];
		this.bannerDividerEnd.setTag(null);
		this.icon3 = (ImageView) bindings[3];
		this.icon3.setTag(null);
		// Attaches this binding to the root view so the root leads back to it.
		setRootTag(root);
		// listeners
		this.clickListener3 = new android.databinding.generated.callback.OnClickListener(
				this,
				3);
		// Each listener id matches a case in _internalCallbackOnClick; which view gets which id is
		// decided in the 0x100 branch of executeBindings.
		this.clickListener2 = new android.databinding.generated.callback.OnClickListener(
				this,
				2);
		this.clickListener1 = new android.databinding.generated.callback.OnClickListener(
				this,
				1);
		this.clickListener6 = new android.databinding.generated.callback.OnClickListener(
				this,
				6);
		this.clickListener5 = new android.databinding.generated.callback.OnClickListener(
				this,
				5);
		this.clickListener4 = new android.databinding.generated.callback.OnClickListener(
				this,
				4);
		// mark every binding dirty
		synchronized (this) {
			// Only the all-views bit is set. That still makes every branch of executeBindings run,
			// because each branch tests its own bit together with 0x100.
			dirtyFlags = 0x100L;
		}
		// Schedules the first executeBindings pass rather than running it immediately.
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		// True until executeBindings snapshots and clears the bits; the lock keeps this read
		// consistent with setters running on other threads.
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	/**
	 * No branch of executeBindings tests bit 0x2, so setting the fragment refreshes no view. It
	 * only changes where later clicks are sent, and a null fragment makes clicks do nothing.
	 */
	public final void setFragment(FeedFragment Fragment) {
		this.fragment = Fragment;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		// Notifies property listeners with this property's id, then requests a rebind. Several
		// setter calls made before the pass runs accumulate their bits and are handled in one
		// pass.
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	/**
	 * Passing null hides the first block's texts with GONE and makes percentageView INVISIBLE,
	 * because hasPercentage is then false.
	 */
	public final void setStatusBlock(HomeStatusBlock StatusBlock) {
		this.statusBlock = StatusBlock;
		synchronized (this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	/**
	 * A null or empty query hides queryText; any other string shows it.
	 */
	public final void setQuery(String Query) {
		this.query = Query;
		synchronized (this) {
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}

	/**
	 * A change of banner refreshes bannerTitle, bannerImage, bannerContent and bannerDividerEnd
	 * together.
	 */
	public final void setBanner(HomeBanner Banner) {
		this.banner = Banner;
		synchronized (this) {
			dirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * Bit 0x20 drives labelText2, valueText2, titleText2, subtitleText2, progressBar2, divider2,
	 * divider2Extra and icon1.
	 */
	public final void setSecondStatusBlock(HomeStatusBlock SecondStatusBlock) {
		this.secondStatusBlock = SecondStatusBlock;
		synchronized (this) {
			dirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(18);
		super.requestRebind();
	}

	/**
	 * Bit 0x40 drives labelText4, valueText4, titleText4, subtitleText4, progressBar4, divider4
	 * and icon2.
	 */
	public final void setThirdStatusBlock(HomeStatusBlock ThirdStatusBlock) {
		this.thirdStatusBlock = ThirdStatusBlock;
		synchronized (this) {
			dirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	/**
	 * Bit 0x80 drives titleText1, titleText3, labelText3, subtitleText3, progressBar3, divider1,
	 * divider3, icon3 and rootLayout.
	 */
	public final void setFourthStatusBlock(HomeStatusBlock FourthStatusBlock) {
		this.fourthStatusBlock = FourthStatusBlock;
		synchronized (this) {
			dirtyFlags |= 0x80L;
		}
		notifyPropertyChanged(24);
		super.requestRebind();
	}

	/**
	 * Runs after requestRebind. It first computes every value the pending bits need, then writes
	 * the views group by group, each group guarded by its own bit or 0x100.
	 */
	@Override
	protected final void executeBindings() {
		long dirtyFlags = 0;
		// Takes and clears the bits under the lock, so a setter that runs during this pass sets a
		// bit for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		String statusBlockValue = null;
		int fourthProgressColor = 0;
		String bannerImageUrl = null;
		boolean bannerContentIsEmpty = false;
		String statusBlockSubtitle = null;
		boolean secondSubtitleIsEmpty = false;
		String secondSubtitle = null;
		String bannerContentText = null;
		String fourthLabel = null;
		// Fields are copied into locals once, so the whole pass works from one set of values even
		// if a setter replaces a field meanwhile.
		HomeStatusBlock statusBlock = this.statusBlock;
		int thirdTextColor = 0;
		boolean fourthSubtitleIsEmpty = false;
		String query = this.query;
		boolean thirdSubtitleIsEmpty = false;
		HomeBanner banner = this.banner;
		HomeStatusBlock secondStatusBlock = this.secondStatusBlock;
		int thirdProgressColor = 0;
		int secondTextColor = 0;
		String thirdValue = null;
		String thirdUnit = null;
		int secondProgress = 0;
		String secondUnit = null;
		HomeStatusBlock thirdStatusBlock = this.thirdStatusBlock;
		String fourthUnit = null;
		String thirdLabel = null;
		String fourthValue = null;
		int fourthProgress = 0;
		String secondLabel = null;
		String fourthSubtitle = null;
		String secondValue = null;
		HomeStatusBlock fourthStatusBlock = this.fourthStatusBlock;
		String statusBlockLabel;
		int statusBlockTextColor;
		int statusBlockVisibility;
		String statusBlockUnit;
		int percentageVisibility;
		// Values come from the block, using the root view's Context. For a null block, the unit
		// and label become null, the color 0 and hasPercentage false. That gives
		// statusBlockVisibility 8 (GONE) and percentageVisibility 4 (INVISIBLE, which keeps the
		// space).
		if ((0x104L & dirtyFlags) != 0L) {
			boolean hasPercentage;
			if (statusBlock != null) {
				statusBlockValue = statusBlock.getValue(this.mRoot.getContext());
				hasPercentage = statusBlock.hasPercentage();
				statusBlockSubtitle = statusBlock.getSubtitle(this.mRoot.getContext());
				this.mRoot.getContext();
				statusBlockUnit = statusBlock.getUnit();
				statusBlockLabel = statusBlock.getLabel(this.mRoot.getContext());
				statusBlockTextColor = statusBlock.getTextColor(this.mRoot.getContext());
			} else {
				statusBlockUnit = null;
				statusBlockLabel = null;
				statusBlockTextColor = 0;
				hasPercentage = false;
			}
			// Bits ORed into the local copy here and in later sections record which branch was
			// taken. Some are read further down to decide whether a derived value, such as an
			// emptiness test, needs computing.
			if ((0x104L & dirtyFlags) != 0L) {
				if (hasPercentage) {
					dirtyFlags |= 0x400000000000L;
				} else {
					dirtyFlags |= 0x200000000000L;
				}
			}
			boolean statusBlockIsNull = statusBlock == null;
			if ((0x104L & dirtyFlags) != 0L) {
				if (statusBlockIsNull) {
					dirtyFlags |= 0x4000000L;
				} else {
					dirtyFlags |= 0x2000000L;
				}
			}
			statusBlockVisibility = statusBlockIsNull ? 8 : 0;
			percentageVisibility = hasPercentage ? 0 : 4;
		} else {
			statusBlockSubtitle = null;
			statusBlockValue = null;
			statusBlockLabel = null;
			statusBlockTextColor = 0;
			statusBlockUnit = null;
			statusBlockVisibility = 0;
			percentageVisibility = 0;
		}
		boolean queryIsNull;
		// queryIsNull chooses bit 0x20000 or 0x40000. Bit 0x20000 later gates the isEmpty call, so
		// isEmpty is never called on null.
		if ((0x108L & dirtyFlags) != 0L) {
			queryIsNull = query == null;
			if ((0x108L & dirtyFlags) != 0L) {
				if (queryIsNull) {
					dirtyFlags |= 0x40000L;
				} else {
					dirtyFlags |= 0x20000L;
				}
			}
		} else {
			queryIsNull = false;
		}
		boolean bannerIsNull;
		String bannerTitleText;
		boolean bannerTitleIsEmpty;
		// For a null banner, the image, content and title stay null. bannerTitleIsEmpty is true
		// only for a non-null empty title. It then sets bit 0x40000000000, which the content
		// emptiness test further down requires.
		if ((0x110L & dirtyFlags) != 0L) {
			if (banner != null) {
				bannerImageUrl = banner.getImage();
				bannerContentText = banner.getContent();
				bannerTitleText = banner.getTitle();
			} else {
				bannerTitleText = null;
			}
			bannerIsNull = banner == null;
			if (bannerTitleText != null) {
				bannerTitleIsEmpty = bannerTitleText.isEmpty();
			} else {
				bannerTitleIsEmpty = false;
			}
			if ((0x110L & dirtyFlags) != 0L) {
				if (bannerTitleIsEmpty) {
					dirtyFlags |= 0x40000000000L;
				} else {
					dirtyFlags |= 0x20000000000L;
				}
			}
		} else {
			bannerContentText = null;
			bannerTitleText = null;
			bannerIsNull = false;
			bannerImageUrl = null;
			bannerTitleIsEmpty = false;
		}
		boolean secondIsNull;
		int secondProgressVisibility;
		int secondVisibility;
		int secondProgressColor;
		int secondIconVisibility;
		// Three visibilities come from this block: progressBar2 is shown only when hasProgress is
		// true, the texts and dividers are GONE (8) when the block is null, and icon1 is shown
		// when the block is set. For a null block the getters are skipped and the string outputs
		// stay null.
		if ((0x120L & dirtyFlags) != 0L) {
			boolean hasProgress;
			boolean secondIsSet;
			if (secondStatusBlock != null) {
				secondProgressColor = secondStatusBlock.getProgressColor(this.mRoot.getContext());
				hasProgress = secondStatusBlock.hasProgress();
				secondSubtitle = secondStatusBlock.getSubtitle(this.mRoot.getContext());
				secondTextColor = secondStatusBlock.getTextColor(this.mRoot.getContext());
				secondProgress = secondStatusBlock.getProgress();
				this.mRoot.getContext();
				secondUnit = secondStatusBlock.getUnit();
				secondLabel = secondStatusBlock.getLabel(this.mRoot.getContext());
				secondIsSet = true;
				secondValue = secondStatusBlock.getValue(this.mRoot.getContext());
			} else {
				secondIsSet = false;
				hasProgress = false;
				secondProgressColor = 0;
			}
			if ((0x120L & dirtyFlags) != 0L) {
				if (hasProgress) {
					dirtyFlags |= 0x40000000L;
				} else {
					dirtyFlags |= 0x20000000L;
				}
			}
			if ((0x120L & dirtyFlags) != 0L) {
				if (secondIsSet) {
					dirtyFlags |= 0x1000000000L;
				} else {
					dirtyFlags |= 0x800000000L;
				}
			}
			secondIsNull = secondStatusBlock == null;
			if ((0x120L & dirtyFlags) != 0L) {
				if (secondIsNull) {
					dirtyFlags = dirtyFlags | 0x100000L | 0x400000L;
				} else {
					dirtyFlags = dirtyFlags | 0x80000L | 0x200000L;
				}
			}
			secondProgressVisibility = hasProgress ? 0 : 8;
			secondVisibility = secondIsNull ? 8 : 0;
			secondIconVisibility = secondIsSet ? 0 : 8;
		} else {
			secondVisibility = 0;
			secondProgressColor = 0;
			secondSubtitle = null;
			secondIsNull = false;
			secondIconVisibility = 0;
			secondProgressVisibility = 0;
			secondProgress = 0;
			secondTextColor = 0;
			secondUnit = null;
			secondLabel = null;
			secondValue = null;
		}
		boolean thirdIsNull;
		int thirdProgress;
		int thirdProgressVisibility;
		int thirdIconVisibility;
		String thirdSubtitle;
		int thirdVisibility;
		// Follows the same rules as the second block. thirdTextColor and thirdProgressColor stay 0
		// when the block is null.
		if ((0x140L & dirtyFlags) != 0L) {
			boolean hasProgress;
			boolean thirdIsSet;
			if (thirdStatusBlock != null) {
				hasProgress = thirdStatusBlock.hasProgress();
				thirdSubtitle = thirdStatusBlock.getSubtitle(this.mRoot.getContext());
				thirdProgress = thirdStatusBlock.getProgress();
				thirdTextColor = thirdStatusBlock.getTextColor(this.mRoot.getContext());
				thirdIsSet = true;
				thirdProgressColor = thirdStatusBlock.getProgressColor(this.mRoot.getContext());
				thirdValue = thirdStatusBlock.getValue(this.mRoot.getContext());
				this.mRoot.getContext();
				thirdUnit = thirdStatusBlock.getUnit();
				thirdLabel = thirdStatusBlock.getLabel(this.mRoot.getContext());
			} else {
				thirdIsSet = false;
				thirdProgress = 0;
				thirdSubtitle = null;
				hasProgress = false;
			}
			if ((0x140L & dirtyFlags) != 0L) {
				if (hasProgress) {
					dirtyFlags = 0x100000000000L | dirtyFlags;
				} else {
					dirtyFlags = 0x80000000000L | dirtyFlags;
				}
			}
			if ((0x140L & dirtyFlags) != 0L) {
				if (thirdIsSet) {
					dirtyFlags |= 0x1000000L;
				} else {
					dirtyFlags |= 0x800000L;
				}
			}
			thirdIsNull = thirdStatusBlock == null;
			if ((0x140L & dirtyFlags) != 0L) {
				if (thirdIsNull) {
					dirtyFlags = dirtyFlags | 0x10000000L | 0x400000000L;
				} else {
					dirtyFlags = dirtyFlags | 0x8000000L | 0x200000000L;
				}
			}
			thirdProgressVisibility = hasProgress ? 0 : 8;
			thirdIconVisibility = thirdIsSet ? 0 : 8;
			thirdVisibility = thirdIsNull ? 8 : 0;
		} else {
			thirdSubtitle = null;
			thirdProgress = 0;
			thirdTextColor = 0;
			thirdValue = null;
			thirdProgressVisibility = 0;
			thirdLabel = null;
			thirdIsNull = false;
			thirdIconVisibility = 0;
			thirdVisibility = 0;
			thirdProgressColor = 0;
			thirdUnit = null;
		}
		int fourthIconVisibility;
		int fourthProgressVisibility;
		int fourthVisibility;
		int fourthTextColor;
		boolean fourthIsNull;
		// Follows the same rules again, except that fourthVisibility also hides rootLayout when
		// the block is null.
		if ((0x180L & dirtyFlags) != 0L) {
			boolean hasProgress;
			boolean fourthIsSet;
			if (fourthStatusBlock != null) {
				fourthTextColor = fourthStatusBlock.getTextColor(this.mRoot.getContext());
				fourthProgressColor = fourthStatusBlock.getProgressColor(this.mRoot.getContext());
				hasProgress = fourthStatusBlock.hasProgress();
				fourthLabel = fourthStatusBlock.getLabel(this.mRoot.getContext());
				fourthIsSet = true;
				this.mRoot.getContext();
				fourthUnit = fourthStatusBlock.getUnit();
				fourthValue = fourthStatusBlock.getValue(this.mRoot.getContext());
				fourthProgress = fourthStatusBlock.getProgress();
				fourthSubtitle = fourthStatusBlock.getSubtitle(this.mRoot.getContext());
			} else {
				fourthIsSet = false;
				hasProgress = false;
				fourthTextColor = 0;
			}
			if ((0x180L & dirtyFlags) != 0L) {
				if (hasProgress) {
					dirtyFlags |= 0x10000000000L;
				} else {
					dirtyFlags |= 0x8000000000L;
				}
			}
			if ((0x180L & dirtyFlags) != 0L) {
				if (fourthIsSet) {
					dirtyFlags |= 0x10000L;
				} else {
					dirtyFlags |= 0x8000L;
				}
			}
			fourthIsNull = fourthStatusBlock == null;
			if ((0x180L & dirtyFlags) != 0L) {
				if (fourthIsNull) {
					dirtyFlags = dirtyFlags | 0x4000L | 0x1000000000000L;
				} else {
					dirtyFlags = dirtyFlags | 0x2000L | 0x800000000000L;
				}
			}
			fourthIconVisibility = fourthIsSet ? 0 : 8;
			fourthProgressVisibility = hasProgress ? 0 : 8;
			fourthVisibility = fourthIsNull ? 8 : 0;
		} else {
			fourthVisibility = 0;
			fourthTextColor = 0;
			fourthProgressColor = 0;
			fourthIconVisibility = 0;
			fourthIsNull = false;
			fourthLabel = null;
			fourthUnit = null;
			fourthProgressVisibility = 0;
			fourthValue = null;
			fourthProgress = 0;
			fourthSubtitle = null;
		}
		// Each emptiness test runs only when its gate bit was set above and the string is not
		// null; otherwise the flag keeps its false default. Banner content is tested only when the
		// banner title was empty.
		if ((0x40000000000L & dirtyFlags) != 0L && bannerContentText != null) {
			bannerContentIsEmpty = bannerContentText.isEmpty();
		}
		if ((0x80000L & dirtyFlags) != 0L && secondSubtitle != null) {
			secondSubtitleIsEmpty = secondSubtitle.isEmpty();
		}
		if ((0x800000000000L & dirtyFlags) != 0L && fourthSubtitle != null) {
			fourthSubtitleIsEmpty = fourthSubtitle.isEmpty();
		}
		if ((0x200000000L & dirtyFlags) != 0L && thirdSubtitle != null) {
			thirdSubtitleIsEmpty = thirdSubtitle.isEmpty();
		}
		boolean queryIsEmpty;
		// Example: query "" sets bit 0x20000 and isEmpty gives true, so queryVisibility is 8
		// (GONE). Query "abc" gives 0 (VISIBLE). A null query skips isEmpty but is forced to empty
		// just below, so it is also GONE.
		if ((0x20000L & dirtyFlags) != 0L && query != null) {
			queryIsEmpty = query.isEmpty();
		} else {
			queryIsEmpty = false;
		}
		int queryVisibility;
		if ((0x108L & dirtyFlags) != 0L) {
			if (queryIsNull) {
				queryIsEmpty = true;
			}
			if ((0x108L & dirtyFlags) != 0L) {
				if (queryIsEmpty) {
					dirtyFlags |= 0x4000000000L;
				} else {
					dirtyFlags |= 0x2000000000L;
				}
			}
			queryVisibility = queryIsEmpty ? 8 : 0;
		} else {
			queryVisibility = 0;
		}
		float secondSubtitleTextSize;
		// A null block or an empty subtitle picks the first dimension resource, otherwise the
		// second. Example: a non-null block with a null subtitle leaves secondSubtitleIsEmpty
		// false and gets the second size, while subtitle "" gets the first.
		if ((0x120L & dirtyFlags) != 0L) {
			if (secondIsNull) {
				secondSubtitleIsEmpty = true;
			}
			if ((0x120L & dirtyFlags) != 0L) {
				if (secondSubtitleIsEmpty) {
					dirtyFlags = 0x1000L | dirtyFlags;
				} else {
					dirtyFlags = 0x800L | dirtyFlags;
				}
			}
			secondSubtitleTextSize = secondSubtitleIsEmpty
					? this.subtitleText2.getResources().getDimension(2131427478)
					: this.subtitleText2.getResources().getDimension(2131427479);
		} else {
			secondSubtitleTextSize = 0.0F;
		}
		float thirdSubtitleTextSize;
		// Same size rule; the third block's size is applied to subtitleText4, the view that shows
		// its subtitle.
		if ((0x140L & dirtyFlags) != 0L) {
			if (thirdIsNull) {
				thirdSubtitleIsEmpty = true;
			}
			if ((0x140L & dirtyFlags) != 0L) {
				if (thirdSubtitleIsEmpty) {
					dirtyFlags |= 0x400L;
				} else {
					dirtyFlags |= 0x200L;
				}
			}
			thirdSubtitleTextSize = thirdSubtitleIsEmpty
					? this.subtitleText4.getResources().getDimension(2131427478)
					: this.subtitleText4.getResources().getDimension(2131427479);
		} else {
			thirdSubtitleTextSize = 0.0F;
		}
		int bannerVisibility;
		// Example: a banner with title "" and content "" gives hideBanner true and visibility 8.
		// Title "" with content "Hi" stays 0. A null title never counts as empty, so a null title
		// with content "" also stays 0. Only bannerDividerEnd receives this visibility.
		if ((0x110L & dirtyFlags) != 0L) {
			// hidden when there is no banner, or when both title and content are empty
			boolean hideBanner = (bannerTitleIsEmpty ? bannerContentIsEmpty : false) | bannerIsNull;
			if ((0x110L & dirtyFlags) != 0L) {
				if (hideBanner) {
					dirtyFlags = 0x4000000000000L | dirtyFlags;
				} else {
					dirtyFlags = 0x2000000000000L | dirtyFlags;
				}
			}
			bannerVisibility = hideBanner ? 8 : 0;
		} else {
			bannerVisibility = 0;
		}
		float fourthSubtitleTextSize;
		// Same size rule; the fourth block's size is applied to subtitleText3.
		if ((0x180L & dirtyFlags) != 0L) {
			if (fourthIsNull) {
				fourthSubtitleIsEmpty = true;
			}
			if ((0x180L & dirtyFlags) != 0L) {
				if (fourthSubtitleIsEmpty) {
					dirtyFlags |= 0x100000000L;
				} else {
					dirtyFlags |= 0x80000000L;
				}
			}
			fourthSubtitleTextSize = fourthSubtitleIsEmpty
					? this.subtitleText3.getResources().getDimension(2131427478)
					: this.subtitleText3.getResources().getDimension(2131427479);
		} else {
			fourthSubtitleTextSize = 0.0F;
		}

		// Writes the fourth block's group. When the block is null, its texts are set to null and
		// color 0 before the views are hidden.
		if ((dirtyFlags & 0x180L) != 0) {
			TextViewBindingAdapter.setTextSize(this.subtitleText3, fourthSubtitleTextSize);
			TextViewBindingAdapter.setText(this.subtitleText3, fourthSubtitle);
			this.progressBar3.setProgress(fourthProgress);
			this.progressBar3.setVisibility(fourthProgressVisibility);
			TextViewBindingAdapter.setText(this.titleText1, fourthLabel);
			this.titleText1.setVisibility(fourthVisibility);
			this.divider3.setVisibility(fourthVisibility);
			TextViewBindingAdapter.setText(this.titleText3, fourthValue);
			this.titleText3.setTextColor(fourthTextColor);
			this.titleText3.setVisibility(fourthVisibility);
			TextViewBindingAdapter.setText(this.labelText3, fourthUnit);
			this.labelText3.setTextColor(fourthTextColor);
			this.labelText3.setVisibility(fourthVisibility);
			this.rootLayout.setVisibility(fourthVisibility);
			this.divider1.setVisibility(fourthVisibility);
			this.icon3.setVisibility(fourthIconVisibility);
			// setProgressTintList exists only from API 21, so on older devices the progress bar
			// keeps its default tint.
			if (ViewDataBinding.SDK_INT >= 21) {
				this.progressBar3.setProgressTintList(Converters.convertColorToColorStateList(fourthProgressColor));
			}
		}
		// Runs only on a pass carrying 0x100, which the setters never set. Listeners are attached
		// and the scroll view helper is applied on the constructor's pass, not on later
		// setter-driven passes.
		if ((dirtyFlags & 0x100L) != 0) {
			this.divider3.setOnClickListener(clickListener1);
			this.divider2.setOnClickListener(clickListener2);
			this.divider4.setOnClickListener(clickListener3);
			this.bannerFrame.setOnClickListener(clickListener4);
			this.actionText.setOnClickListener(clickListener5);
			BaseActivity.setTopMarginToStatusPlusToolbarHeight$53599cc9(this.scrollView);
			this.percentageView.setOnClickListener(clickListener6);
		}
		// The label goes to labelText2 and the unit to titleText2. The text color is applied to
		// the value and unit views only.
		if ((dirtyFlags & 0x120L) != 0) {
			TextViewBindingAdapter.setTextSize(this.subtitleText2, secondSubtitleTextSize);
			TextViewBindingAdapter.setText(this.subtitleText2, secondSubtitle);
			this.progressBar2.setProgress(secondProgress);
			this.progressBar2.setVisibility(secondProgressVisibility);
			TextViewBindingAdapter.setText(this.labelText2, secondLabel);
			this.labelText2.setVisibility(secondVisibility);
			this.divider2.setVisibility(secondVisibility);
			TextViewBindingAdapter.setText(this.valueText2, secondValue);
			this.valueText2.setTextColor(secondTextColor);
			this.valueText2.setVisibility(secondVisibility);
			TextViewBindingAdapter.setText(this.titleText2, secondUnit);
			this.titleText2.setTextColor(secondTextColor);
			this.titleText2.setVisibility(secondVisibility);
			this.divider2Extra.setVisibility(secondVisibility);
			this.icon1.setVisibility(secondIconVisibility);
			if (ViewDataBinding.SDK_INT >= 21) {
				this.progressBar2.setProgressTintList(Converters.convertColorToColorStateList(secondProgressColor));
			}
		}
		// The third block's text color is applied to valueText4 and titleText4; labelText4 keeps
		// its own.
		if ((dirtyFlags & 0x140L) != 0) {
			TextViewBindingAdapter.setTextSize(this.subtitleText4, thirdSubtitleTextSize);
			TextViewBindingAdapter.setText(this.subtitleText4, thirdSubtitle);
			this.progressBar4.setProgress(thirdProgress);
			this.progressBar4.setVisibility(thirdProgressVisibility);
			TextViewBindingAdapter.setText(this.labelText4, thirdLabel);
			this.labelText4.setVisibility(thirdVisibility);
			this.divider4.setVisibility(thirdVisibility);
			TextViewBindingAdapter.setText(this.valueText4, thirdValue);
			this.valueText4.setTextColor(thirdTextColor);
			this.valueText4.setVisibility(thirdVisibility);
			TextViewBindingAdapter.setText(this.titleText4, thirdUnit);
			this.titleText4.setTextColor(thirdTextColor);
			this.titleText4.setVisibility(thirdVisibility);
			this.icon2.setVisibility(thirdIconVisibility);
			if (ViewDataBinding.SDK_INT >= 21) {
				this.progressBar4.setProgressTintList(Converters.convertColorToColorStateList(thirdProgressColor));
			}
		}
		// The string from getImage is handed to BaseActivity.loadImage whenever the banner bit is
		// set, including null when there is no banner.
		if ((dirtyFlags & 0x110L) != 0) {
			TextViewBindingAdapter.setText(this.bannerTitle, bannerTitleText);
			BaseActivity.loadImage(this.bannerImage, bannerImageUrl);
			TextViewBindingAdapter.setText(this.bannerContent, bannerContentText);
			this.bannerDividerEnd.setVisibility(bannerVisibility);
		}
		// CirclePercentage.bindStatusBlock receives the block itself, null included, after the
		// view's visibility has been set.
		if ((dirtyFlags & 0x104L) != 0) {
			TextViewBindingAdapter.setText(this.subtitleText1, statusBlockSubtitle);
			this.subtitleText1.setVisibility(statusBlockVisibility);
			this.percentageView.setVisibility(percentageVisibility);
			CirclePercentage.bindStatusBlock(this.percentageView, statusBlock);
			TextViewBindingAdapter.setText(this.labelText1, statusBlockLabel);
			this.labelText1.setVisibility(statusBlockVisibility);
			TextViewBindingAdapter.setText(this.valueText1, statusBlockValue);
			this.valueText1.setTextColor(statusBlockTextColor);
			this.valueText1.setVisibility(statusBlockVisibility);
			TextViewBindingAdapter.setText(this.valueText3, statusBlockUnit);
			this.valueText3.setTextColor(statusBlockTextColor);
			this.valueText3.setVisibility(statusBlockVisibility);
		}
		// queryText receives the raw query even when it is hidden.
		if ((dirtyFlags & 0x108L) != 0) {
			TextViewBindingAdapter.setText(this.queryText, query);
			this.queryText.setVisibility(queryVisibility);
		}
	}

	/**
	 * Entry point for all six listeners; sourceId is the id given when each listener was built.
	 * Every case sends the clicked view to fragment.onClick, so the fragment must tell the sources
	 * apart by the view. A click that arrives while fragment is null is ignored.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
		boolean fragmentFragmentNull = false;
		switch (sourceId) {
			case 1: {
				FeedFragment fragment = this.fragment;
				fragmentFragmentNull = (fragment) != (null);
				if (fragmentFragmentNull) {
					fragment.onClick(callbackArg_0);
				}
				break;
			}
			case 2: {
				FeedFragment fragment = this.fragment;
				fragmentFragmentNull = (fragment) != (null);
				if (fragmentFragmentNull) {
					fragment.onClick(callbackArg_0);
				}
				break;
			}
			case 3: {
				FeedFragment fragment = this.fragment;
				fragmentFragmentNull = (fragment) != (null);
				if (fragmentFragmentNull) {
					fragment.onClick(callbackArg_0);
				}
				break;
			}
			case 4: {
				FeedFragment fragment = this.fragment;
				fragmentFragmentNull = (fragment) != (null);
				if (fragmentFragmentNull) {
					fragment.onClick(callbackArg_0);
				}
				break;
			}
			case 5: {
				FeedFragment fragment = this.fragment;
				fragmentFragmentNull = (fragment) != (null);
				if (fragmentFragmentNull) {
					fragment.onClick(callbackArg_0);
				}
				break;
			}
			case 6: {
				FeedFragment fragment = this.fragment;
				fragmentFragmentNull = (fragment) != (null);
				if (fragmentFragmentNull) {
					fragment.onClick(callbackArg_0);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Builds the binding for an already inflated root. The root's tag must equal the layout tag
	 * string; otherwise a RuntimeException reports the tag found, and a null tag also fails.
	 */
	public static FragmentFeedBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/fragment_feed_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		// Construction maps the views, clears their tags and schedules the first full pass.
		return new FragmentFeedBinding(bindingComponent, view);
	}
}
