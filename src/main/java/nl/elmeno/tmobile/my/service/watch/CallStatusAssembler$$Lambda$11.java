/*
 * Final step of the watch status chain: maps each DataStatusTuple to an Observable of one
 * CallStatusConverter. It picks an empty, prepaid, roaming or postpaid status by which of the
 * tuple's values are present, checked in that order. Only the title resource id is taken from the
 * RoamingStrategy built in each branch. The postpaid branch needs a further products request,
 * which it hands to CallStatusAssembler$$Lambda$8.
 */
package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.my.roaming.RoamingStrategy;
import nl.elmeno.tmobile.my.viewmodel.status.CallStatusConverter;

import rx.Observable;
import rx.functions.Func1;

final class CallStatusAssembler$$Lambda$11 implements Func1 {
    private final CallStatusAssembler assembler;

    private CallStatusAssembler$$Lambda$11(CallStatusAssembler callStatusAssembler) {
        this.assembler = callStatusAssembler;
    }

    public static Func1 create(CallStatusAssembler callStatusAssembler) {
        return new CallStatusAssembler$$Lambda$11(callStatusAssembler);
    }

    @Override
    public final Object call(Object obj) {
        Observable observable;
        CallStatusAssembler.DataStatusTuple dataStatusTuple = (CallStatusAssembler.DataStatusTuple) obj;
        // A null a short-circuits to an empty status, so no other value of the tuple is looked at.
        if (dataStatusTuple.a == null) {
            observable = Observable.just(CallStatusConverter.empty());
        } else if (dataStatusTuple.b != null) {
            RoamingStrategy roamingStrategy;
            // For prepaid, a domestic title is used unless e is present and reports abroad. The
            // abroad strategy passes false for roaming and for both bundle flags.
            if (dataStatusTuple.e == null || !dataStatusTuple.e.isAbroad()) {
                roamingStrategy = RoamingStrategy.getDomesticInstance();
            } else {
                roamingStrategy = RoamingStrategy.createStrategy(this.assembler.context, dataStatusTuple.e.location, false, false, false, dataStatusTuple.e.hasBundles());
            }
            observable = Observable.just(CallStatusConverter.forPrepaid(this.assembler.context, dataStatusTuple.a, dataStatusTuple.b, roamingStrategy.getTitleResId()));
            return observable;
        } else if (dataStatusTuple.e != null) {
            // Reached only when b is null and e is present. Each bundle flag is true only when d
            // is non-null and has that bundle, so a null d yields false for both.
            RoamingStrategy roamingStrategy = RoamingStrategy.createStrategy(this.assembler.context, dataStatusTuple.e.location, this.assembler.allowRoaming, (dataStatusTuple.d == null || !dataStatusTuple.d.hasFupDayEuBundle) ? false : true, (dataStatusTuple.d == null || !dataStatusTuple.d.hasFupDayEuUsaBundle) ? false : true, dataStatusTuple.e.hasBundles());
            observable = Observable.just(CallStatusConverter.forRoaming(this.assembler.context, dataStatusTuple.a, dataStatusTuple.e, dataStatusTuple.c, roamingStrategy.getTitleResId(), this.assembler.showDataDetails));
            return observable;
        } else {
            // Otherwise the status waits for the postpaid subscription products, and Lambda$8
            // captures this tuple to finish it.
            observable = this.assembler.resources.postpaidSubscriptionProducts().b().b(CallStatusAssembler$$Lambda$8.create(this.assembler, dataStatusTuple));
            return observable;
        }
        return observable;
    }
}
