/*
 * Finishing step for the postpaid branch of CallStatusAssembler$$Lambda$11: it holds the assembler
 * and the DataStatusTuple, and for each emitted PostpaidSubscriptionProducts it emits one postpaid
 * CallStatusConverter. The title always comes from the domestic roaming strategy, and whether data
 * details show follows the assembler's showDataDetails setting.
 */
package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.my.roaming.RoamingStrategy;
import nl.elmeno.tmobile.my.viewmodel.status.CallStatusConverter;

import rx.Observable;
import rx.functions.Func1;

final class CallStatusAssembler$$Lambda$8 implements Func1 {
    private final CallStatusAssembler assembler;
    private final CallStatusAssembler.DataStatusTuple tuple;

    private CallStatusAssembler$$Lambda$8(CallStatusAssembler callStatusAssembler, CallStatusAssembler.DataStatusTuple dataStatusTuple) {
        this.assembler = callStatusAssembler;
        this.tuple = dataStatusTuple;
    }

    public static Func1 create(CallStatusAssembler callStatusAssembler, CallStatusAssembler.DataStatusTuple dataStatusTuple) {
        return new CallStatusAssembler$$Lambda$8(callStatusAssembler, dataStatusTuple);
    }

    @Override
    public final Object call(Object obj) {
        PostpaidSubscriptionProducts postpaidSubscriptionProducts = (PostpaidSubscriptionProducts) obj;
        return Observable.just(CallStatusConverter.forPostpaid(this.assembler.context, this.tuple.a, this.tuple.c, this.tuple.d, RoamingStrategy.getDomesticInstance().getTitleResId(), postpaidSubscriptionProducts, this.assembler.showDataDetails));
    }
}
