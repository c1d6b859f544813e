/*
 * Callback receiving a position as latitude and longitude longs.
 */
package jp.ne.taldevo.drivelocator.navi;

public interface PositionUpdateListener {
    void updatePosition(long latitude, long longitude);
}
