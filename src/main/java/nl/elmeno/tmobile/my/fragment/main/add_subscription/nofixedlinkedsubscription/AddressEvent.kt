package nl.elmeno.tmobile.my.fragment.main.add_subscription.nofixedlinkedsubscription

/**
 * Class to send the Form event to the view model
 * @param postalcode - postalcode entered on the form
 * @param houseno - houseno entered on the form
 * @param addtion - addition entered on the form
 */


sealed class AddressEvent {
    /**
     * The fragment sends this only after all three fields pass validation, with trimmed values.
     */
    data class Address(val postalcode: String, val houseno: String, val addtion: String) : AddressEvent()
}
