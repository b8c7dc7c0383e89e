/*
 * A final class with an empty body, holding no fields or methods.
 */
package com.sybelix.tmnl;

public final class ParcelizeKt {
}
