/*
 * Declares an empty class with no fields or methods.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIHomeConnectionManager {
}
