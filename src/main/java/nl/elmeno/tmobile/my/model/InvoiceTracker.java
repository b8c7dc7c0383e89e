/*
 * Holds a session together with the last invoice date and notified and dismissed flags, all
 * package-visible, starting as null and false.
 */
package nl.elmeno.tmobile.my.model;

import java.util.Date;

public class InvoiceTracker {

	final Session session;

	Date lastInvoiceDate = null;
	boolean notified = false;
	boolean dismissed = false;

	public InvoiceTracker(Session session) {
		this.session = session;
	}

}
