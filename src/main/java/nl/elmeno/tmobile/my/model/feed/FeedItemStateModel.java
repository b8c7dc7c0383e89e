/*
 * Keeps the DataStorage passed to its constructor and defines no other behaviour.
 */
package nl.elmeno.tmobile.my.model.feed;

import nl.elmeno.tmobile.my.model.DataStorage;

public class FeedItemStateModel
{
	public FeedItemStateModel(final DataStorage store) 
	{
		storage = store;
	}
	
	private final DataStorage storage;
}
