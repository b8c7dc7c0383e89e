/*
 * Lists a postpaid bundle's recent usage records as rows grouped under headers, with filter tabs
 * per breakdown description and optional contact names and photos. Data reaches it through
 * detailsListener, which is registered in onResume and removed in onPause, and each update stores
 * details and calls rebuildList. rebuildList flattens the breakdowns into record/breakdown pairs,
 * sorts and filters them, and inflates a row per record according to unitType and call type. It
 * groups the rows by date, or by number for KB, and fills sortedBreakdownNames and viewsByNumber.
 * rebuildFilterTabs turns the names into tabs whose clicks set selectedName and rebuild the list,
 * and loadContactPhotos uses viewsByNumber to put contact names and avatars on the rows.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.ui.ConfirmListener;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.Breakdown;
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatusDetails;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;
import nl.elmeno.tmobile.my.model.Avatar;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;

public class BundleStatusDetailFragment extends MainCompatFragment {

    /**
     * dateFormat is the grouping key and row date, headerDateFormat gives the day text in titles
     * and headers, and timeFormat gives row start and end times.
     */
    protected final DateFormat dateFormat = App.getDateFormat();
    protected final DateFormat headerDateFormat = App.getDayFormat();
    protected final DateFormat timeFormat = App.getTimeFormat();
    /**
     * Maps each destination number to every row showing it; rebuildList clears and refills it, and
     * loadContactPhotos reads it.
     */
    protected final HashMap<String, ArrayList<View>> viewsByNumber = new HashMap<>();
    protected final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(App.getLocale());
    /**
     * Collator ordering sorts the names by locale and drops duplicates, so the "all" label sits
     * wherever it collates rather than being forced first.
     */
    protected final Set<String> sortedBreakdownNames = new TreeSet<>(Collator.getInstance());
    /**
     * Null means no filter; otherwise only records whose breakdown description equals this are
     * shown.
     */
    protected String selectedName = null;
    /**
     * UNSET shows every kind of record and reveals the filter header in onCreateView; other values
     * restrict which branches in rebuildList produce rows.
     */
    public Bundle.UnitType unitType = Bundle.UnitType.UNSET;

    /** Provides listener for data updates on the details model */
    private final DataListener<PostpaidBundleStatusDetails> detailsListener
            = new DataListener<PostpaidBundleStatusDetails>() {
        // Replaces the whole details object and rebuilds the list; onError does nothing, so the
        // previous list stays on screen.
        @Override public void onData(final PostpaidBundleStatusDetails data) {
            details = data;
            rebuildList();
        }

        @Override public void onError(final Throwable error) {}
    };

    /** Current status details */
    protected PostpaidBundleStatusDetails details;

    /** Title of fragment */
    @Override protected final CharSequence getTitle() { return this.getString(R.string.title_status); }

    /** Construct layout */
    @Override public View onCreateView(final LayoutInflater inflater
            , final ViewGroup container, final android.os.Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Without a session or view no listeners are set and the filter header keeps its layout
        // visibility.
        if (session != null && rootView != null) {
            // Activate click listeners
            this.setClickListeners(this, rootView, new int[]{R.id.header_sync, R.id.custom_filter_button});
            // No filter type selected?
            if (unitType == Bundle.UnitType.UNSET) {
                // Show filter header
                ViewTools.setVisibility(rootView, R.id.filter_header, View.VISIBLE);
            }
            // Return created view
        }
        return rootView;
    }

    /** Inner layout */
    @Override public final int getLayoutId() { return R.layout.fragment_statusdetail; }

    /** Listen for data updates */
    @Override public void onResume() {
        // Paired with onPause, so the listener is attached only while the fragment is resumed.
        super.onResume();
        // Register to listen for data updates
        if (session != null) { session.detailsModel.addListener(this.detailsListener); }
    }

    /** Stop listening for data updates; onResume registers again */
    @Override public void onPause() {
        super.onPause();
        if (session != null) { session.detailsModel.removeListener(this.detailsListener); }
    }

    /** Page name: depends on unit type */
    @Override public final String getPageName() {
        // For example SEC gives "recent_verbruik_minuten", while UNSET and UNKNOWN both give
        // "recent_verbruik_" with nothing after it.
        String detail = null;
        switch (unitType) {
            case KB:        detail = "mb"; break;
            case EUROCENT:  detail = "euro"; break;
            case UNITS:     detail = "unit"; break;
            case SEC:       detail = "minuten"; break;
            case SMS:       detail = "sms"; break;
            case MMS:       detail = "mms"; break;
            case EXTRA:     detail = "extra_punten"; break;
            case UNSET:     detail = ""; break;
            case UNKNOWN:   detail = ""; break;
        }
        return "recent_verbruik_" + detail;
    }

    /** Overrule screen name */
    @Override public final String getScreenName() {
        // Fixed for every unit type, while getPageName varies.
        return "Usage";
    }

    /** Click listeners for this fragment */
    @Override public void onClick(final View view) {
        // Handles the filter button, contact sync and filter tabs; any other id goes to the
        // superclass.
        switch (view.getId()) {
            case R.id.custom_filter_button:
                // Show filter panel
                ViewTools.setVisibility(getView(), R.id.filterview, View.VISIBLE);
                break;
            case R.id.header_sync:
                // From API 23 on, a missing permission is requested with request code 6 and
                // nothing is loaded now; below 23 the user confirms a dialog first; with
                // permission already granted contacts load at once.
                if (Build.VERSION.SDK_INT >= 23
                        && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                    // Request permission
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            android.Manifest.permission.READ_CONTACTS}
                            , 6);
                }
                else if (Build.VERSION.SDK_INT< 23) {
                    Dialogs.showConfirmDialog(getActivity(), "Synchroniseren", "Acme Mobiel wilt toegang tot je contacten", new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            refreshContacts();
                        }
                    }, android.R.string.ok);
                }
                else {
                    refreshContacts();
                }
                break;
            case R.id.filtertab:

                // Get name attached to this tab
                selectedName = (String)view.getTag();
                // Update visual selection for filters
                LinearLayout filterList = (LinearLayout)getView().findViewById(R.id.filterlist);
                // Checks only the tab whose tag matches the new selection and gives every other
                // tab the off image.
                int count = filterList.getChildCount();
                for (int i = 0; i<count; i++) {
                    View child = filterList.getChildAt(i);
                    ImageView check = (ImageView)child.findViewById(R.id.check);
                    // With no filter the tab with the null tag is checked, which rebuildFilterTabs
                    // sets on the 'all' tab.
                    if ((selectedName == null && child.getTag() == null) || ((selectedName != null) && (selectedName.equals(child.getTag())))) {
                        check.setImageDrawable(getResources().getDrawable(R.drawable.check));
                    }
                    else {
                        check.setImageDrawable(getResources().getDrawable(R.drawable.checkoff));
                    }
                }

                // Update filter to selectged
                if (selectedName != null) {
                    // The button label shows the chosen description, or the "all" text when the
                    // filter is cleared.
                    ViewTools.setTextById(this.getView(), R.id.custom_filter_label, selectedName);
                }
                else {
                    ViewTools.setTextById(this.getView(), R.id.custom_filter_label, this.getString(R.string.universalactions_all));
                }
                // Hide panel
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // Runs 350 ms after the click, so rebuildList below has already redrawn
                        // the list when the panel closes.
                        ViewTools.setVisibility(getView(), R.id.filterview, View.GONE);
                    }
                }, 350);
                // Update list
                rebuildList();
                break;
            default:
                super.onClick(view);
        }
    }

    /** Rebuild the list with available details */
    @SuppressWarnings("unchecked")
    private void rebuildList() {
        // Before the first data update this returns and leaves the progress indicator showing.
        if (details == null) { return; }

        // Turn off progress indicator
        ViewTools.setVisibility(this.getView(), android.R.id.progress, View.GONE);
        // Get list holder
        ViewGroup rootView         = (ViewGroup)this.getView().findViewById(R.id.list);
        ViewGroup groupView        = null;
        ViewGroup groupContentView = null;
        // Clear content from previous view
        rootView.removeAllViews();
        // Both collections are rebuilt from scratch, so rows and names from an earlier build never
        // linger.
        viewsByNumber.clear();
        sortedBreakdownNames.clear();
        // Added on every rebuild, so the "all" tab exists even when there are no records.
        sortedBreakdownNames.add(this.getString(R.string.universalactions_all));
        // Store derested details
        List<Pair<CallDetailsRecord, Breakdown>> list = new ArrayList<>();
        // Each record is paired with its breakdown so the description survives sorting across
        // breakdowns; breakdown A with 2 records and B with 1 give 3 pairs.
        for (Breakdown breakdown : details.breakdowns) {
            for (CallDetailsRecord record : breakdown.callDetailsRecords) {
                list.add(new Pair<>(record, breakdown));
            }
        }
        // Sort items to list
        Comparator<Pair<CallDetailsRecord, Breakdown>> startTimeComparator
                = new Comparator<Pair<CallDetailsRecord, Breakdown>>() {
            @Override public int compare(final Pair<CallDetailsRecord, Breakdown> lhs, final Pair<CallDetailsRecord, Breakdown> rhs) {
                // Compare most recent to most oldest
                final int comparison;
                // Newest first, with null start times last; because rhs is compared to lhs, a
                // 10:00 record sorts before a 09:00 one.
                if (lhs.first.startTime == null) {
                    comparison = (rhs.first.startTime == null) ? 0 : 1;
                }
                else {
                    comparison = (rhs.first.startTime == null) ? -1 : rhs.first.startTime.compareTo(lhs.first.startTime);
                }
                return comparison;
            }
        };
        Comparator<Pair<CallDetailsRecord, Breakdown>> numberStartTimeComparator
                = new Comparator<Pair<CallDetailsRecord, Breakdown>>() {
            @Override public int compare(final Pair<CallDetailsRecord, Breakdown> lhs, final Pair<CallDetailsRecord, Breakdown> rhs) {
                // Records with the same number (ignoring case, or both null) are ordered by start
                // time; otherwise null numbers go last and the rest sort by number.
                if ((lhs.first.sdpMsisdn == null && rhs.first.sdpMsisdn == null)
                        || (lhs.first.sdpMsisdn != null && lhs.first.sdpMsisdn.equalsIgnoreCase(rhs.first.sdpMsisdn)) ) {
                    // Same number, order by most recent first
                    return startTimeComparator.compare(lhs, rhs);
                }
                else {
                    // Otherwise order undefined to end
                    return (lhs.first.sdpMsisdn == null) ? 1 : ((rhs.first.sdpMsisdn == null) ? -1 : lhs.first.sdpMsisdn.compareTo(rhs.first.sdpMsisdn));
                }
            }
        };
        // KB sorts by number so that equal labels are adjacent and the KB grouping below makes one
        // header per number; every other type is purely newest first.
        Collections.sort(list, (unitType == Bundle.UnitType.KB) ? numberStartTimeComparator : startTimeComparator);
        // Add items to list
        String lastTime = null;
        // lastTime and groupLabel hold the key of the group currently open, and groupVolume sums
        // ratedVolume for the open KB group.
        boolean hasItems = false;
        int groupVolume = 0;
        String groupLabel = null;
        for (Pair<CallDetailsRecord, Breakdown> pair : list) {
            Breakdown      breakdown = pair.second;
            CallDetailsRecord record = pair.first;
            // Add to names
            sortedBreakdownNames.add(breakdown.description);
            // Omit if filter excludes
            if ((this.selectedName != null && !this.selectedName.equals(breakdown.description))
                    // Empty records unused
                    || (record.ratedVolume <= 0 && record.outsideBundleCostsExclVat <= 0)
                ) {
                // Skips records of other breakdowns while filtered, and records with neither rated
                // volume nor outside-bundle cost; the name was added just above, so the tabs still
                // list every description.
                continue;
            }
            // Start time of record
            Date startTime = (record.startTime == null) ? new Date(0) : record.startTime;
            // Phone number label
            String label = (record.sdpMsisdn == null) ? "" : record.sdpMsisdn;
            // Add data rows
            View row = null;
            // The first matching branch wins. With UNSET a costed record of any type goes to the
            // cost branch, and a free SMS goes to the SMS branch. MMS, EXTRA and UNKNOWN match no
            // branch, leaving row null.
            if ((unitType == Bundle.UnitType.KB)
                    && (CallDetailsRecord.CallType.DATA == record.callType)
                    && (record.outsideBundleCostsExclVat <= 0)) {
                row = getActivity().getLayoutInflater().inflate(R.layout.item_usage_data, null);
                // Set title
                String txt = headerDateFormat.format(startTime);
                // Upper-cases only the first character of the formatted day and keeps the rest.
                ViewTools.setTextById(row, R.id.title, txt.substring(0, 1).toUpperCase() + txt.substring(1));
                ViewTools.setTextById(row, R.id.subtitle, breakdown.description);
                // No label in this view
                ViewTools.setVisibility(row, R.id.subtitle, View.GONE);
                // Set details
                ViewTools.setTextById(row, R.id.details, record.ratedVolumePresentation);
                // The separate date appears on each row because KB groups span several days.
                ViewTools.setTextById(row, R.id.time, dateFormat.format(startTime));
            }
            else if ((unitType == Bundle.UnitType.UNSET)
                    && (CallDetailsRecord.CallType.DATA == record.callType)
                    && (record.outsideBundleCostsExclVat <= 0)) {
                // Data rows without cost when no unit type is chosen: the title is the breakdown
                // description, not the day.
                row = getActivity().getLayoutInflater().inflate(R.layout.item_usage_data, null);
                String txt = headerDateFormat.format(startTime);
                txt = txt.substring(0, 1).toUpperCase() + txt.substring(1);
                // Set title
                ViewTools.setTextById(row, R.id.title, breakdown.description);
                // The subtitle first gets the description, then is hidden when the number type is
                // null or overwritten with the number.
                ViewTools.setTextById(row, R.id.subtitle, breakdown.description);
                // No label in this view
                if (record.typeOfMsisdn == null ) {
                    ViewTools.setVisibility(row, R.id.subtitle, View.GONE);
                }
                else {
                    ViewTools.setTextById(row, R.id.subtitle, (record.sdpMsisdn == null) ? "" : record.sdpMsisdn);
                }
                // Set details
                ViewTools.setTextById(row, R.id.details, record.ratedVolumePresentation);
                ViewTools.setTextById(row, R.id.time, dateFormat.format(startTime));
            }
            else if (((unitType == Bundle.UnitType.EUROCENT) || (unitType == Bundle.UnitType.UNSET))
                    && (record.outsideBundleCostsExclVat> 0) ) {
                // Any call type with outside-bundle cost lands here for EUROCENT or UNSET, because
                // the two data branches above require zero cost.
                row = getActivity().getLayoutInflater().inflate(R.layout.item_usage_callsms, null);
                // Set title

                ViewTools.setTextById(row, R.id.title, record.destination);
                ViewTools.setTextById(row, R.id.subtitle, breakdown.description);
                String details = timeFormat.format(startTime);
                // The end time is the start plus ratedVolume seconds; when both format to the same
                // text, such as with zero volume, only one time is shown.
                String detailsEnd = timeFormat.format(new Date((( startTime == null) ? 0 : startTime.getTime()) + (record.ratedVolume * 1000)));
                if (details.equals(detailsEnd)) {
                    ViewTools.setTextById(row, R.id.time, details);
                }
                else {
                    ViewTools.setTextById(row, R.id.time, details + " - " + detailsEnd);
                }
                // The rated volume text is the default and is replaced by an amount only when
                // there is outside-bundle cost.
                details = record.ratedVolumePresentation;
                // Show amount for outside bundle costs
                if (record.outsideBundleCostsExclVat> 0) {
                    // Show this field or one of the alternatives?
                    if (!isHighlighted() && (record.outsideBundleCostsInclVat > 0)) {
                        // Costs are in cents: 250 formats as 2.50 in the app locale's currency.
                        // isHighlighted picks incl or excl VAT, and excl also reveals its
                        // container; with no usable amount the text is empty.
                        details = currencyFormat.format((double) record.outsideBundleCostsInclVat / 100.0d);
                    }
                    else if (isHighlighted() && (record.outsideBundleCostsExclVat > 0)) {
                        ViewTools.setVisibility(row, R.id.details_excl_container, View.VISIBLE);
                        details = currencyFormat.format((double) record.outsideBundleCostsExclVat / 100.0d);
                    }
                    else {
                        details = "";
                    }
                }
                // Set details
                ViewTools.setTextById(row, R.id.details, details);
                // Register for contact photo
                if (viewsByNumber.containsKey(record.destination)) {
                    // Rows for the same destination share one list, so a single contact lookup
                    // updates all of them.
                    viewsByNumber.get(record.destination).add(row);
                }
                else {
                    ArrayList<View> viewList = new ArrayList<>();
                    viewList.add(row);
                    viewsByNumber.put(record.destination, viewList);
                }
            }
            else if (((unitType == Bundle.UnitType.SMS) || (unitType == Bundle.UnitType.UNSET))
                    && (CallDetailsRecord.CallType.SMS == record.callType)
                    && (record.outsideBundleCostsExclVat <= 0) ) {
                // Free SMS rows use the same layout, time range and contact registration as the
                // cost branch.
                row = getActivity().getLayoutInflater().inflate(R.layout.item_usage_callsms, null);
                // Set title
                ViewTools.setTextById(row, R.id.title, record.destination);
                ViewTools.setTextById(row, R.id.subtitle, breakdown.description);
                String details = timeFormat.format(startTime);
                String detailsEnd = timeFormat.format(new Date((( startTime == null) ? 0 : startTime.getTime()) + (record.ratedVolume * 1000)));
                if (details.equals(detailsEnd)) {
                    ViewTools.setTextById(row, R.id.time, details);
                }
                else {
                    ViewTools.setTextById(row, R.id.time, details + " - " + detailsEnd);
                }
                details = record.ratedVolumePresentation;
                // Show amount for outside bundle costs
                if (record.outsideBundleCostsExclVat> 0) {
                    // Show this field or one of the alternatives?
                    if (!isHighlighted() && (record.outsideBundleCostsInclVat > 0)) {
                        details = currencyFormat.format((double) record.outsideBundleCostsInclVat / 100.0d);
                    }
                    else if (isHighlighted() && (record.outsideBundleCostsExclVat > 0)) {
                        ViewTools.setVisibility(row, R.id.details_excl_container, View.VISIBLE);
                        details = currencyFormat.format((double) record.outsideBundleCostsExclVat / 100.0d);
                    }
                    else {
                        details = "";
                    }
                }
                // Set details
                ViewTools.setTextById(row, R.id.details, details);
                // Register for contact photo
                if (viewsByNumber.containsKey(record.destination)) {
                    viewsByNumber.get(record.destination).add(row);
                }
                else {
                    ArrayList<View> viewList = new ArrayList<>();
                    viewList.add(row);
                    viewsByNumber.put(record.destination, viewList);
                }
            }
            else if (((unitType == Bundle.UnitType.UNITS) || (unitType == Bundle.UnitType.SEC) || (unitType == Bundle.UnitType.UNSET))
                    && (CallDetailsRecord.CallType.TEL == record.callType)
                    && (record.outsideBundleCostsExclVat <= 0) ) {
                // Free calls show for UNITS, SEC or UNSET, again with the call/SMS layout and
                // contact registration.
                row = getActivity().getLayoutInflater().inflate(R.layout.item_usage_callsms, null);
                // Set title
                ViewTools.setTextById(row, R.id.title, record.destination);
                ViewTools.setTextById(row, R.id.subtitle, breakdown.description);
                String details = timeFormat.format(startTime);
                String detailsEnd = timeFormat.format(new Date((( startTime == null) ? 0 : startTime.getTime()) + (record.ratedVolume * 1000)));
                if (details.equals(detailsEnd)) {
                    ViewTools.setTextById(row, R.id.time, details);
                }
                else {
                    ViewTools.setTextById(row, R.id.time, details + " - " + detailsEnd);
                }
                details = record.ratedVolumePresentation;
                // Show amount for outside bundle costs
                if (record.outsideBundleCostsExclVat> 0) {
                    // Show this field or one of the alternatives?
                    if (!isHighlighted() && (record.outsideBundleCostsInclVat > 0)) {
                        details = currencyFormat.format((double) record.outsideBundleCostsInclVat / 100.0d);
                    }
                    else if (isHighlighted() && (record.outsideBundleCostsExclVat > 0)) {
                        ViewTools.setVisibility(row, R.id.details_excl_container, View.VISIBLE);
                        details = currencyFormat.format((double) record.outsideBundleCostsExclVat / 100.0d);
                    }
                    else {
                        details = "";
                    }
                }
                // Set details
                ViewTools.setTextById(row, R.id.details, details);
                // Register for contact photo
                if (viewsByNumber.containsKey(record.destination)) {
                    viewsByNumber.get(record.destination).add(row);
                }
                else {
                    ArrayList<View> viewList = new ArrayList<>();
                    viewList.add(row);
                    viewsByNumber.put(record.destination, viewList);
                }
            }
            // Add data rows
            if (row != null) {
                // Group data items by number
                if (unitType == Bundle.UnitType.KB) {
                    // A new KB group starts whenever the number changes, ignoring case. Before the
                    // new header is made, the previous group gets its total and is added to the
                    // list.
                    if (!label.equalsIgnoreCase(groupLabel)) {
                        // Redraw header?
                        if (groupView != null) {
                            // Set value
                            String volume = new StringBuilder()
                                    .append((groupVolume / 1024) + ((groupVolume % 1024 > 0) ? 1 : 0))
                                    .append(" MB").toString();
                            // Kilobytes are rounded up to whole MB: 2500 gives 2 plus 1 for the
                            // remainder, so "3 MB"; 2048 gives "2 MB"; 0 gives "0 MB".
                            ViewTools.setTextById(groupView, R.id.total_volume, volume);
                            // Add to presentation
                            rootView.addView(groupView);
                            // Start counting for the next group
                            groupVolume = 0;
                        }
                        // Inflate view to view list
                        groupView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_usage_header_data, null);
                        // Get container to add rows to
                        groupContentView = (ViewGroup)groupView.findViewById(R.id.content);
                        // Records without a number are labelled with the subscriber's own number
                        // from the session profile.
                        ViewTools.setTextById(groupView, R.id.label, label.isEmpty() ? this.session.profile.getMsisdn() : label);
                        // The sponsored/own label comes from the first record of the group only.
                        String type = (record.typeOfMsisdn == CallDetailsRecord.TypeOfMsisdn.SDP)
                                ? this.getString(R.string.statusdetail_data_sponsored)
                                : this.getString(R.string.statusdetail_data_own);
                        ViewTools.setTextById(groupView, R.id.type, type);
                    }
                    // Increase total volume
                    groupVolume = groupVolume + record.ratedVolume;
                    // Add to group content
                    groupContentView.addView(row);
                    // Save label for compare
                    groupLabel = label;
                }
                else {
                    // Other types are grouped by formatted date; since they are sorted newest
                    // first, equal dates are adjacent and each date gets one header.
                    String time = dateFormat.format(startTime);
                    if (!time.equals(lastTime)) {
                        // Redraw header?
                        if (groupView != null) {
                            // Add to presentation
                            rootView.addView(groupView);
                        }
                        // Inflate view to view list
                        groupView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_usage_header, null);
                        // Get container to add rows to
                        groupContentView = (ViewGroup)groupView.findViewById(R.id.content);
                        ViewTools.setTextById(groupView, R.id.time, (headerDateFormat.format(startTime) + " " + time).toUpperCase());
                    }
                    // Add row
                    groupContentView.addView(row);
                    // Save time for compare
                    lastTime = time;
                }
                // Set only when a row was actually added, so records that match no branch can
                // still lead to the empty message.
                hasItems = true;
            }
        }
        // No items for filter?
        if (!hasItems) {
            // Presentation
            int noneText;
            // Shown when nothing was added; only EUROCENT replaces the message text, while other
            // types keep the layout's own text.
            View row = getActivity().getLayoutInflater().inflate(R.layout.item_usage_single, null);
            if (unitType == Bundle.UnitType.EUROCENT) {
                noneText = R.string.statusdetail_no_budget;
                ((TextView)row.findViewById(R.id.message)).setText(noneText);
            }
            // Add item
            rootView.addView(row);
        }
        // Add remaining group view
        else if (groupView != null){
            // The last group is never added inside the loop, because groups are added only when
            // the next key starts, so it is finished here.
            if (unitType == Bundle.UnitType.KB) {
                // Set value
                String totalDetails = new StringBuilder().append((groupVolume / 1024) + ((groupVolume % 1024 > 0) ? 1 : 0)).append(" MB").toString();
                ViewTools.setTextById(groupView, R.id.total_volume, totalDetails);
            }
            // Add to presentation
            rootView.addView(groupView);
            // Get contact photo
            if (unitType != Bundle.UnitType.KB) {
                // Contact lookups run only for non-KB lists that have rows; if contacts are
                // disabled in the session or the permission is missing, the sync hint is shown
                // instead.
                if(!this.session.isContactsEnabled() || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ) {
                    // Show no sync information button
                    ViewTools.setVisibilityForAll(getView(), new int[]{R.id.headerSyncText}, View.VISIBLE);
                }
                else {
                    loadContactPhotos();
                }
            }
        }
        // Add filter options
        rebuildFilterTabs();
    }

    /** Reloads contacts and updates avatar view */
    private void loadContactPhotos() {
        // Find contact
        for (String number : viewsByNumber.keySet()) {
            // Retrieve contact photo
            ArrayList<View> viewList = viewsByNumber.get(number);
            // Each number gets at most two lookups: as written, then in +31 form when it starts
            // with "06".
            InputStream inStream = null;
            String displayName = null;
            String[] lookupProjection = {ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data._ID};
            Uri lookupUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));
            // Try old format and international format
            Uri lookupUri06 = null;
            // Phonenumber specific?
            if (number.startsWith("06")) {
                // Create .nl format
                String number06 = "+31" + number.substring(1, number.length());
                // The leading 0 is dropped and +31 prefixed, so a number starting "06" becomes one
                // starting "+316".
                lookupUri06 = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(number06));
            }
            // Check old style first
            for (int count = 0; count < 2; count++) {
                // Retrieve details of first matching person
                Cursor cursor = (count == 0)
                        ? getActivity().getContentResolver().query(lookupUri, lookupProjection, null, null, null)
                        : getActivity().getContentResolver().query(lookupUri06, lookupProjection, null, null, null);
                // The loop stops after the first match, when no +31 form exists, or after the
                // second try.
                String photoId = null;
                // Only the first matching contact is used; its _ID builds the contact URI, and its
                // name becomes the title and the initial of every row for this number.
                if (cursor.moveToFirst()) {
                    photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID));
                    displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    // Update contact image
                    Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(photoId));
                    // The platform returns null here when the contact has no photo, which leads to
                    // the name avatar below.
                    inStream = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), photoUri);
                    // Set initials to view
                    for (View row : viewList) {
                        ViewTools.setTextById(row, R.id.title, displayName);
                        ViewTools.setTextById(row, R.id.avatar_initials, displayName.substring(0, 1));
                    }
                }
                // Release cursor
                cursor.close();
                // Contact found
                if (displayName != null) { break; }
                // Don't test for international format?
                if (lookupUri06 == null) { break; }
                // Skip lookups if formats don't have an alternative
                if (count > 0) { break; }
            }
            // Set avatars
            if (inStream == null) {
                //no contact photo, display person icon, if person has initials, display them
                for (View row : viewList) {
                    // Rows without an avatar view are skipped; the others get an avatar drawn from
                    // the number.
                    if (row.findViewById(R.id.avatar) != null) {
                        Avatar.showNameAvatar(number, (ImageView)row.findViewById(R.id.avatar));
                    }
                }
            }
            else {
                // The photo is decoded once and shared by all rows for the number; closing the
                // stream happens before the views are updated.
                Bitmap photo = BitmapFactory.decodeStream(inStream);
                try { inStream.close(); } catch (IOException e) { }
                //display contact photo
                for (View row : viewList) {
                    if (row.findViewById(R.id.avatar) != null) {
                        ViewTools.setVisibility(row, R.id.avatar_initials, View.GONE);
                        // The initial is still written while hidden, so the text is set if the
                        // view is shown again.
                        ViewTools.setTextById(row, R.id.avatar_initials, displayName.substring(0, 1));
                        ((ImageView)row.findViewById(R.id.avatar)).setImageBitmap(photo);
                    }
                }
            }
            // Next number
        }
    }

    /** Rebuild filter list */
    private void rebuildFilterTabs() {
        // Add filter tabs
        LinearLayout filterList = (LinearLayout)getView().findViewById(R.id.filterlist);
        // The tabs are rebuilt from sortedBreakdownNames. The 'all' tab has a null tag and stands
        // for no filter, and the last has no divider.
        filterList.removeAllViews();
        // Used both to check the "all" tab when there is no filter and to give that tab a null
        // tag, which onClick reads as "no filter".
        String allName = this.getString(R.string.universalactions_all);
        // Add items
        int i = 0;
        // Index of the last tab, which gets no divider; with 3 names this is 2.
        int count = sortedBreakdownNames.size()-1;
        for (String name : sortedBreakdownNames) {
            // A tab is marked checked only when it is the selection; others keep the layout's
            // default image.
            View tab = getActivity().getLayoutInflater().inflate(R.layout.item_tab_filter, null);
            // Set name to tab
            ViewTools.setTextById(tab, R.id.text,  name);
            // Set checkbox
            if ((selectedName == null && name.equals(allName)) || ((selectedName != null) && (selectedName.equals(name)))) {
                ((ImageView)tab.findViewById(R.id.check)).setImageDrawable(getResources().getDrawable(R.drawable.check));
            }
            // Link click listener
            ViewTools.setClickListener(tab, this, R.id.filtertab);
            // Set name to be replaced during onClick
            if (name.equals(allName)) {
                tab.setTag(null);
            }
            else {
                tab.setTag(name);
            }
            // No divider for last
            if (i == count) {
                ViewTools.setVisibility(tab, R.id.divider, View.INVISIBLE);
            }
            // Add tab to list
            filterList.addView(tab);
            // Next
            i++;
        }
    }

    /** Contact list update requested */
    public final void refreshContacts() {
        // Uses the rows from the last rebuildList, hides the sync hint, then asks the session to
        // refresh.
        loadContactPhotos();
        // Hide message
        ViewTools.setVisibilityForAll(getView(), new int[]{R.id.headerSyncText}, View.GONE);
        // Request a data update / refresh
        this.session.refresh();
    }
}
