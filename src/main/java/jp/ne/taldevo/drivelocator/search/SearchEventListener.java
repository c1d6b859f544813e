/*
 * Callback POIv3 invokes on each registered listener with an event's two integer values.
 */
package jp.ne.taldevo.drivelocator.search;

public interface SearchEventListener {
	void onCallback( int msg1, int msg2 );
}
