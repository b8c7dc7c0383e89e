/*
 * Plain data holder whose public type, number, text and payload fields back the final getters of
 * FeedItemInterface; title and order have no getter. Each instance also draws a seed from one
 * shared static Random.
 */
package nl.elmeno.tmobile.my.model.feed;

import java.util.Random;

public class FeedItem implements FeedItemInterface
{

	private static final Random random = new Random();

	/// @name Relation
	///@{

	public Type type;

	public String title;

	public int number;

	public String text;
	public Object payload;

	public int order;

	///@}

	@Override
	public final Type getType()
	{
		return type;
	}

	@Override
	public final int getNumber() {
		return number;
	}

	@Override
	public final String getText() {
		return text;
	}

	@Override
	public final Object getPayload()
	{
		return payload;
	}

	/**
	 * Random value drawn once per instance.
	 */
	private final long seed;

	{
		seed = random.nextLong();
	}
}
