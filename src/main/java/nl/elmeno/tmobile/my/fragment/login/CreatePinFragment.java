/*
 * Ends PIN creation the same way whether the PIN was skipped or confirmed, passing !isChangingPin
 * to delegate3.onPinCreated.
 */
package nl.elmeno.tmobile.my.fragment.login;

public class CreatePinFragment extends AbstractPinFragment {

    @Override
    protected final void onPinSkipped() {
        delegate3.onPinCreated(!isChangingPin);
    }

    @Override
    protected final void onPinConfirmed() {
        delegate3.onPinCreated(!isChangingPin);
    }

}
