/*
 * Checked exception carrying a message for failed repository writes.
 */
package nl.elmeno.android.legacy.db;

@Deprecated
public class RepositoryException extends Exception {
	public RepositoryException( String detailMessage ) {
		super(detailMessage);
	}
}
