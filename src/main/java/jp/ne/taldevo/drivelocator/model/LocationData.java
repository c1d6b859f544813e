/*
 * Plain holder for one position fix: coordinates, speed, direction, accuracy.
 */
package jp.ne.taldevo.drivelocator.model;

class LocationData {
	// (msec)

	public long LatPointMillSec;

	public long LonPointMillSec;

	public float Speed;

	public float Direction;

	public float Accuracy;
}
