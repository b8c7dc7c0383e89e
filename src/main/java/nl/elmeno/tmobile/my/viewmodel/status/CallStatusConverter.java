/*
 * Turns subscription usage data into an ordered list of Circle view models and a short freshness
 * text, for one of three cases: postpaid, prepaid or roaming. Each constructor picks its case from
 * the subscription's availability flags, and the matching apply method sums the bundles, fills the
 * private circle fields and ends by calling rebuildCircles, which orders the non-null circles into
 * the public list. When no case applies, the list stays null until getCircle builds it lazily, and
 * it then comes out empty. Money arrives in cents, data in kilobytes and minutes in seconds, and
 * all are shown in the Dutch locale.
 */
package nl.elmeno.tmobile.my.viewmodel.status;

import android.content.Context;
import android.text.format.DateUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBucket;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBundle;
import nl.elmeno.tmobile.capi.model.entity.PrepaidBundle;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.Subscription;
import nl.elmeno.tmobile.capi.util.Util;
import nl.elmeno.tmobile.my.common.viewmodel.Circle;

public class CallStatusConverter {
    /**
     * Shared by every instance and used only by formatDate, for dates that fall on the current
     * day.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Util.getDutchLocale());

    /**
     * Held weakly so the converter does not keep the Context alive; getContext yields null once it
     * is collected, and the empty instance never sets it.
     */
    private WeakReference<Context> contextRef;

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    private final boolean active;
    private final boolean excludeVat;
    private final boolean postpaid;
    private final boolean roaming;
    /**
     * Callers' value, stored as the titleResId of every data circle.
     */
    private final int color;

    /**
     * Relative time of the balance or fetch date, set by the apply methods only when the source
     * carries such a date, otherwise null.
     */
    public String statusText = null;
    private boolean noBundles = false;

    /**
     * Backs empty(): all flags are false, there is no context, and the immediate rebuild leaves
     * circles as an empty list, so getCircle returns null for any non-negative position.
     */
    private CallStatusConverter() {
        this.postpaid = false;
        this.active = false;
        this.excludeVat = false;
        this.roaming = false;
        this.color = 0;
        rebuildCircles();
    }

    /**
     * Postpaid wins over prepaid: the postpaid path runs only when the subscription marks its
     * postpaid status available and bundleStatus is given, and prepaid is tried next under the
     * same two conditions. With neither, the instance is inactive and no circles are built here.
     */
    public CallStatusConverter(
            final Context context,
            final Subscription subscription,
            final PostpaidBundleStatus bundleStatus,
            final PostpaidDataBundleStatus dataBundleStatus,
            final int color,
            final PostpaidSubscriptionProducts subscriptionProducts,
            final PrepaidBundleStatus prepaidBundleStatus,
            final boolean excludeVat) {
        this.contextRef = new WeakReference<Context>(context);
        this.excludeVat = excludeVat;
        this.color = color;

        if (subscription != null && subscription.postpaidBundleStatus != null && subscription.postpaidBundleStatus.isAvailable() && bundleStatus != null) {
            this.active = true;
            this.postpaid = true;
            applyPostpaid(bundleStatus, dataBundleStatus, subscriptionProducts);
        } else if (subscription != null && subscription.prepaidBundleStatus != null && subscription.prepaidBundleStatus.isAvailable() && prepaidBundleStatus != null) {
            this.active = true;
            this.postpaid = false;
            applyPrepaid(prepaidBundleStatus);
        } else {
            this.active = false;
            this.postpaid = false;
        }

        this.roaming = false;
    }

    /**
     * Active only when the subscription marks its roaming bundles available and roamingBundles is
     * given; postpaidBundleStatus is optional and only adds the status, bill-date and calling
     * circles.
     */
    public CallStatusConverter(
            final Context context,
            final Subscription subscription,
            final RoamingBundles roamingBundles,
            final PostpaidBundleStatus postpaidBundleStatus,
            final int color,
            final boolean excludeVat) {
        this.contextRef = new WeakReference<Context>(context);
        this.excludeVat = excludeVat;
        this.color = color;

        if (subscription != null && subscription.roamingBundles != null && subscription.roamingBundles.isAvailable() && roamingBundles != null) {
            this.active = true;
            this.roaming = true;
            applyRoaming(roamingBundles, postpaidBundleStatus);
        } else {
            this.active = false;
            this.roaming = false;
        }

        this.postpaid = false;
    }

    public static CallStatusConverter forRoaming(
            final Context context,
            final Subscription subscription,
            final RoamingBundles roamingBundles,
            final PostpaidBundleStatus postpaidBundleStatus,
            final int color,
            final boolean excludeVat) {
        return new CallStatusConverter(context, subscription, roamingBundles, postpaidBundleStatus, color, excludeVat);
    }

    public static CallStatusConverter forPrepaid(
            final Context context,
            final Subscription subscription,
            final PrepaidBundleStatus bundleStatus,
            final int color) {
        // With no postpaid bundle status passed, the postpaid branch cannot match, so only the
        // prepaid branch or the inactive case remains; VAT always stays included.
        return new CallStatusConverter(context, subscription, null, null, color, null, bundleStatus, false);
    }

    public static CallStatusConverter forPostpaid(
            final Context context,
            final Subscription subscription,
            final PostpaidBundleStatus bundleStatus,
            final PostpaidDataBundleStatus bundleStatusData,
            final int color,
            final PostpaidSubscriptionProducts subscriptionProducts,
            final boolean excludeVat) {
        // No prepaid status is passed, so a subscription without available postpaid status ends up
        // inactive.
        return new CallStatusConverter(context, subscription, bundleStatus, bundleStatusData, color, subscriptionProducts, null, excludeVat);
    }

    public static CallStatusConverter empty() {
        return new CallStatusConverter();
    }

    public List<Circle> circles = null;

    private Circle mainCircle = null;
    private Circle dataCircle = null;
    private Circle dateCircle = null;
    private Circle statusCircle = null;
    private Circle callingCircle = null;

    /**
     * Builds the list on first use when no apply method did, and returns null past the end.
     * Example: with three circles, position 2 gives the last one and position 3 gives null.
     */
    public final Circle getCircle(final int position) {
        if (circles == null) {
            rebuildCircles();
        }

        if (circles.size() >= position + 1) {
            return circles.get(position);
        } else {
            return null;
        }
    }

    /**
     * Sums all bundles per unit, then fills at most one main circle by priority: money, then SMS,
     * then unlimited calling, then minutes, then a product check. The data, status and bill-date
     * circles are added independently before the list is rebuilt.
     */
    private void applyPostpaid(
            final PostpaidBundleStatus bundleStatus,
            final PostpaidDataBundleStatus bundleStatusData,
            final PostpaidSubscriptionProducts products) {

        if (bundleStatus.balanceDate != null) {
            this.statusText = formatDate(getContext(), bundleStatus.balanceDate);
        }

        int callMoneyFree = 0;
        int callMoneyMax = 0;
        int callMinutesFree = 0;
        int callMinutesMax = 0;
        int callMinutesUnlimited = 0;
        int smsFree = 0;
        int smsMax = 0;

        boolean hasCallMinutes = false;
        boolean hasCallMoney = false;
        boolean hasSms = false;

        if (bundleStatus.bundles != null) {
            for (PostpaidBundle bundle : bundleStatus.bundles) {
                if (bundle != null && bundle.unit != null) {
                    switch (bundle.unit) {
                        case EURCENT:
                            hasCallMoney = true;
                            // Uses the VAT-inclusive figure unless VAT is excluded or that figure
                            // is zero or below. Example: freeUnits 1000 and freeUnitsIncludingVat
                            // 1210 add 1210 normally and 1000 with excludeVat.
                            if (excludeVat || bundle.freeUnitsIncludingVat <= 0) {
                                callMoneyFree += bundle.freeUnits;
                            } else {
                                callMoneyFree += bundle.freeUnitsIncludingVat;
                            }
                            callMoneyMax += bundle.maxUnits;
                            break;
                        case UNITS:
                            hasSms = true;
                            smsFree += bundle.freeUnits;
                            smsMax += bundle.maxUnits;
                            break;
                        case SEC:
                            hasCallMinutes = true;
                            callMinutesFree += bundle.freeUnits;
                            // When a bundle reports no maximum, the maximum may be read from its
                            // name instead, as getBundleUnits does.
                            callMinutesMax += getBundleUnits(bundle);
                            if (bundle.hasUnlimitedCalling()) {
                                callMinutesUnlimited++;
                            }
                            break;
                    }
                }
            }
        }

        // Only one branch fills mainCircle, so any money bundle hides the SMS and minute totals.
        if (hasCallMoney) {
            setMoneyCircle(callMoneyFree, callMoneyMax, false);
        } else if (hasSms) {
            mainCircle = new Circle();
            mainCircle.value = String.valueOf(smsFree);
            mainCircle.maxValue = smsMax > 0 ? String.valueOf(smsMax) : null;
            mainCircle.unit = "min/SMS";
            if (smsMax > 0) {
                // Example: 120 left of 200 gives progress 0.6; a zero maximum hides the circle
                // rather than dividing by zero.
                mainCircle.setProgress((double) smsFree / smsMax);
            } else {
                mainCircle.type = Circle.Type.HIDDEN;
            }
        } else if (callMinutesUnlimited > 0) {
            setUnlimitedCircle();
        } else if (hasCallMinutes) {
            mainCircle = new Circle();
            // Values are seconds shown as rounded minutes. For example, 5400 free of 9000 shows 90
            // of 150 with progress 0.6.
            mainCircle.value = formatMinutes(callMinutesFree);
            mainCircle.maxValue = callMinutesMax > 0 ? formatMinutes(callMinutesMax) : null;
            mainCircle.unit = "min";
            if (callMinutesMax > 0) {
                mainCircle.setProgress((double) callMinutesFree / callMinutesMax);
            } else {
                mainCircle.type = Circle.Type.HIDDEN;
            }
        } else {
            // With no usable bundles, only a product coded MIN08 turns the main circle into
            // unlimited; noBundles is set only when there is no product list at all.
            if (products != null && products.products != null) {
                for (Product product : products.products) {
                    if ("MIN08".equalsIgnoreCase(product.code)) {
                        setUnlimitedCircle();
                        break;
                    }
                }
            } else {
                noBundles = true;
            }
        }

        // The title is applied here once, to whichever main circle the branches above produced.
        if (mainCircle != null) {
            mainCircle.titleResId = 2131296615;
        }

        // totalData sums each bundle's limit. The remaining amount counts only buckets that are
        // not of an excluded type and not flagged doNotSumInOverview, and hasData needs at least
        // one such bucket.
        if (bundleStatusData != null) {
            boolean isTotalUnlimited = false;
            int totalData = 0;
            int totalDataUnits = 0;
            boolean hasData = false;
            for (PostpaidDataBundle dataBundle : bundleStatusData.bundles) {
                if (dataBundle.isUnlimitedDomestic()) {
                    isTotalUnlimited = true;
                }

                totalData += dataBundle.totalLimit();

                for (PostpaidDataBucket bucket : dataBundle.buckets) {
                    if (!PostpaidDataBundle.isExcludedType(bucket.type) &&
                            !bucket.doNotSumInOverview) {
                        hasData = true;
                        totalDataUnits += bucket.remainingValue == null ? 0 : bucket.remainingValue;
                    }
                }
            }

            // A bundle that is unlimited at home, or a summed limit of at least 900000000, gives a
            // full infinite circle instead of a ratio.
            if (isTotalUnlimited || totalData >= 900000000) {
                dataCircle = new Circle();
                dataCircle.titleResId = color;
                dataCircle.value = "\u221e";
                dataCircle.maxValue = null;
                dataCircle.footer = "onbeperkt";
                dataCircle.progress = 1.0;
                dataCircle.type = Circle.Type.INFINITE;
            } else if (hasData) {
                // Without counted buckets and without unlimited data, no data circle is made, even
                // when limits exist.
                setDataCircle(totalDataUnits, totalData);
            }
        }

        // The status circle is always built on this path, so every active postpaid list holds at
        // least one circle.
        applyStatus(bundleStatus);

        if (bundleStatus.nextBillDate != null) {
            setDaysCircle(bundleStatus.nextBillDate);
        }

        rebuildCircles();
    }

    /**
     * Replaces any main circle with an infinity sign and no maximum; applyPostpaid adds the title
     * afterwards.
     */
    private void setUnlimitedCircle() {
        mainCircle = new Circle();
        mainCircle.value = "\u221e";
        mainCircle.maxValue = null;
        mainCircle.footer = "onbeperkt";
    }

    /**
     * A hidden circle holding the unbilled air time in cents, VAT-inclusive unless excludeVat. The
     * footer string is fetched from the context only when VAT is excluded.
     */
    private void applyStatus(final PostpaidBundleStatus bundleStatus) {
        statusCircle = new Circle();
        statusCircle.titleResId = 2131296772;
        statusCircle.type = Circle.Type.HIDDEN;
        statusCircle.value = formatCurrency(excludeVat ? bundleStatus.unbilledAirTime : bundleStatus.unbilledAirTimeIncludingVat);
        statusCircle.footer = excludeVat ? getContext().getString(2131296646) : "";
    }

    /**
     * Clamps the count to at least one day and fills the ring over a 30-day span: 12 days gives
     * 0.4, 45 days gives 1.0, and a bill date already past shows 1 day.
     */
    private void setDaysCircle(final Date nextBillDate) {
        final long days = Math.max(Util.daysUntil(nextBillDate), 1);
        dateCircle = new Circle();
        dateCircle.titleResId = 2131296613;
        dateCircle.value = String.valueOf(days);
        dateCircle.maxValue = null;
        dateCircle.progress = Math.min(days / 30.0, 1.0);
        dateCircle.unit = "days";
        dateCircle.type = Circle.Type.PINK;
    }

    /**
     * Roaming passes reversed as true with the used amount, and postpaid passes false with the
     * remaining credit; the flag changes only the footer. A limit of zero or less hides the
     * circle. Example: 750 of 1000 cents shows 7.50 of 10.00 with progress 0.75.
     */
    private void setMoneyCircle(final int free, final int max, final boolean reversed) {
        mainCircle = new Circle();
        mainCircle.reversed = reversed;
        mainCircle.value = formatCurrency(free);
        mainCircle.maxValue = max > 0 ? formatCurrency(max) : null;

        if (mainCircle.reversed) {
            mainCircle.footer = excludeVat ? "(excl. btw)" : "";
        } else {
            mainCircle.footer = excludeVat ? "tegoed (excl. btw)" : "tegoed";
        }

        if (max > 0) {
            mainCircle.setProgress((double) free / max);
        } else {
            mainCircle.type = Circle.Type.HIDDEN;
        }
    }

    /**
     * Skips bundles whose expiration lies before now. KB balances add up into the data circle and
     * EURCENT balances into the main circle. Neither circle has a maximum, so both are drawn as
     * full pink rings.
     */
    private void applyPrepaid(final PrepaidBundleStatus bundleStatus) {

        if (bundleStatus.balanceDate != null) {
            this.statusText = formatDate(getContext(), bundleStatus.balanceDate);
        }

        int creditSum = 0;
        int balanceSum = 0;
        boolean hasCredit = false;
        boolean hasBalance = false;

        if (bundleStatus.bundles != null) {
            for (PrepaidBundle bundle : bundleStatus.bundles) {
                if (bundle.expirationDate != null && bundle.expirationDate.before(new Date())) {
                    continue;
                }

                if (bundle.unit != null) {
                    switch (bundle.unit) {
                        case KB:
                            hasCredit = true;
                            balanceSum += bundle.balance;
                            break;
                        case EURCENT:
                            hasBalance = true;
                            creditSum += bundle.balance;
                            break;
                    }
                }
            }
        }

        if (hasBalance) {
            mainCircle = new Circle();
            mainCircle.value = formatCurrency(creditSum);
            mainCircle.maxValue = null;
            mainCircle.footer = mainCircle.reversed ? null : "tegoed";
            mainCircle.type = Circle.Type.PINK;
            mainCircle.progress = 1.0;
        }

        if (hasCredit) {
            dataCircle = new Circle();
            dataCircle.titleResId = color;
            dataCircle.value = formatMegabytes(balanceSum);
            dataCircle.maxValue = null;
            dataCircle.unit = "MB";
            dataCircle.type = Circle.Type.PINK;
            dataCircle.progress = 1.0;
        }

        rebuildCircles();
    }

    /**
     * Keeps only bundles covering the current location. Type 45 amounts are added up, while each
     * type 46 bundle overwrites the money figures, so the last matching one is what is shown.
     */
    private void applyRoaming(
            final RoamingBundles roamingBundles,
            final PostpaidBundleStatus postpaidBundleStatus) {

        if (roamingBundles.fetchDate != null) {
            this.statusText = formatDate(getContext(), roamingBundles.fetchDate);
        }

        boolean hasData = false;
        int dataFreeTotal = 0;
        int dataMaxTotal = 0;

        boolean hasMoney = false;
        int moneyFree = 0;
        int moneyMax = 0;

        Date latestExpiration = null;

        if (roamingBundles != null) {
            for (RoamingBundle bundle : roamingBundles.bundles) {
                if (bundle.coversLocation(roamingBundles.location)) {
                    if (latestExpiration == null || latestExpiration.compareTo(bundle.expirationDate) < 0) {
                        latestExpiration = bundle.expirationDate;
                    }
                    // 45 is summed up as data, 46 as call money
                    switch (bundle.limit.type) {
                        case 45:
                            hasData = true;
                            dataFreeTotal += bundle.remaining.amount;
                            dataMaxTotal += bundle.limit.amount;
                            break;
                        case 46:

                            hasMoney = true;
                            moneyFree = bundle.used.amount;
                            moneyMax = bundle.limit.amount;

                            break;
                    }
                }
            }
        }

        // The money circle shows usage, so its colour follows the stored progress: below 0.5
        // green, below 0.7 orange, otherwise red. Example: 300 used of 1000 is green, 650 orange
        // and 800 red. This replaces the HIDDEN type that a zero limit sets.
        if (hasMoney) {
            setMoneyCircle(moneyFree, moneyMax, true);

            mainCircle.progress = mainCircle.progress;
            if (mainCircle.progress < 0.5) {
                mainCircle.type = Circle.Type.GREEN;
            } else if (mainCircle.progress < 0.7) {
                mainCircle.type = Circle.Type.ORANGE;
            } else {
                mainCircle.type = Circle.Type.RED;
            }
        }

        // Shows remaining against limit, e.g. 512000 of 1024000 KB gives 500 of 1000 MB at 0.5.
        if (hasData) {
            setDataCircle(dataFreeTotal, dataMaxTotal);
        }

        // Postpaid status adds the unbilled-amount and bill-date circles, and at most one calling
        // circle.
        if (postpaidBundleStatus != null) {
            applyStatus(postpaidBundleStatus);
            setDaysCircle(postpaidBundleStatus.nextBillDate);

            RoamingBundles.RoamingLocation location = roamingBundles.location;

            if (postpaidBundleStatus.bundles != null) {
            // Because of the break below, only the first bundle with unlimited calling is
            // considered.
            for (PostpaidBundle bundle : postpaidBundleStatus.bundles) {
                if (bundle.hasUnlimitedCalling()) {
                    boolean unlimitedInZone = false;

                    String zone = location.zone;

                    if (bundle.hasUnlimitedCalling()) {
                        // Calling counts as unlimited when the bundle's zone value is at least the
                        // value parsed from the location's zone.
                        if (bundle.unlimitedCallingZone.value >= PostpaidBundle.UnlimitedCallingZone.parse(zone).value) {
                            unlimitedInZone = true;
                        }
                    }

                    if (unlimitedInZone) {
                        callingCircle = new Circle();
                        callingCircle.title = "bellen";
                        callingCircle.footer = "onbeperkt";
                        callingCircle.value = "\u221e";
                    } else if ("EU".equalsIgnoreCase(location.zone)) {
                        int callingFree = bundle.freeUnits;
                        int callingMax = getBundleUnits(bundle);
                        callingCircle = new Circle();
                        callingCircle.title = "bellen";
                        callingCircle.value = formatMinutes(callingFree);
                        callingCircle.maxValue = callingMax > 0 ? formatMinutes(callingMax) : null;
                        callingCircle.unit = "min";

                        if (callingMax > 0) {
                            callingCircle.setProgress((double) callingFree / callingMax);
                        } else {
                            callingCircle.type = Circle.Type.HIDDEN;
                        }
                    }

                    break;
                }
            }
            }
        }

        rebuildCircles();
    }

    private void setDataCircle(final int free, final int max) {
        dataCircle = new Circle();
        dataCircle.titleResId = color;
        dataCircle.value = formatMegabytes(free);
        dataCircle.maxValue = max > 0 ? formatMegabytes(max) : null;
        dataCircle.unit = "MB";

        if (max > 0) {
            dataCircle.setProgress((double) free / max);
        } else {
            dataCircle.type = Circle.Type.HIDDEN;
        }
    }

    /**
     * Adds the circles in the order data, calling, main, status. The date circle goes in front
     * when status ended up first, otherwise last. Example: main, status and date give main,
     * status, date, while status and date alone give date, status. Calling this again clears and
     * refills the same list.
     */
    public final void rebuildCircles() {
        // INFO: The order of the circles is determined by the order in which the circles are added to this list.
        if (circles == null) {
            circles = new ArrayList<>(4);
        } else {
            circles.clear();
        }

        // Roaming without a data circle keeps the list empty, even when other circles exist.
        if (roaming && dataCircle == null) {
            // INFO: For roaming we show circles when we have the roaming usage.
            return;
        }

        if (dataCircle != null) {
            circles.add(dataCircle);
        }
        if (callingCircle != null) {
            circles.add(callingCircle);
        }
        if (mainCircle != null) {
            circles.add(mainCircle);
        }
        if (statusCircle != null) {
            circles.add(statusCircle);
        }
        if (dateCircle != null) {
            if (statusCircle != null && circles.get(0) == statusCircle) {
                circles.add(0, dateCircle);
            } else {
                circles.add(dateCircle);
            }
        }
    }

    // Formatting.

    private static String formatCurrency(final int cents) {
        // Converts cents to euros in the Dutch currency format, e.g. 1250 becomes 12.5 euros.
        return NumberFormat.getCurrencyInstance(Util.getDutchLocale()).format(cents * 0.01);
    }

    /**
     * Today gives the clock time; otherwise the elapsed days, rounded, pick one of two strings.
     * Example: 36 hours ago rounds 1.5 to 2 and uses the counted string, while 20 hours ago on the
     * previous day rounds to 1 and uses the single-day string, as do future dates.
     */
    private static String formatDate(final Context context, final Date date) {
        final String statusText;
        if (DateUtils.isToday(date.getTime())) {
            statusText =  timeFormat.format(date);
        } else {
            final int days =
                    Math.round((System.currentTimeMillis() - date.getTime()) * 1.0f / TimeUnit.DAYS.toMillis(1));

            if (days <= 1) {
                statusText = context.getString(2131296607);
            } else {
                statusText = context.getString(2131296668, days);
            }
        }
        return statusText;
    }

    /**
     * Converts seconds to rounded whole minutes: 90 gives 2, 89 gives 1.
     */
    private static String formatMinutes(final int secs) {
        return String.valueOf((int) Math.round(secs / 60.0));
    }

    /**
     * Converts kilobytes to megabytes without grouping, as whole numbers from 1024 KB up and with
     * up to two decimals below that. Example: 512 gives 0.5 and 3000 gives 3.
     */
    private static String formatMegabytes(final int kb) {
        NumberFormat numberFormat = NumberFormat.getInstance(Util.getDutchLocale());
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setGroupingUsed(false);

        if (kb < 1024) {
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumIntegerDigits(1);
        }

        return numberFormat.format(kb / 1024.0);
    }

    /**
     * Returns maxUnits when it is positive. Otherwise it reads the first run of digits in the name
     * as minutes and converts them to seconds, so a name holding 300 gives 18000. A name without
     * digits, or a null bundle, gives 0.
     */
    @Deprecated
    private static int getBundleUnits(final PostpaidBundle bundle) {
        if (bundle != null) {
            if (bundle.maxUnits > 0) {
                return bundle.maxUnits;
            } else {
                // CAPI sends bundle.maxUnits as 0?!
                // so we have to parse the minutes from the bundle.name:
                String minutes = "";
                String stripName = bundle.name;

                Pattern p = Pattern.compile("(\\d+)", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(stripName);
                while (m.find()) {
                    minutes = m.group(0);
                    break;
                }

                return minutes.isEmpty() ? 0 : 60 * Integer.parseInt(minutes);
            }
        } else {
            return 0;
        }
    }
}
