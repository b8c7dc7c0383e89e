/*
 * Callback pair receiving either a result of type T or a failure.
 */
package nl.elmeno.android.legacy.listener;

@Deprecated
public abstract class DataListener<T> {
	public abstract void onData( T data );
	
	public abstract void onError( Throwable t );
}
