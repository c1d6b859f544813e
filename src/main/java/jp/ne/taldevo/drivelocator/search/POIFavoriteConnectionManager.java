/*
 * Declares an empty class with no fields or methods of its own.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIFavoriteConnectionManager {
}
