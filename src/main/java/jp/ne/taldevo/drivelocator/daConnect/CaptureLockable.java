/*
 * Contract with one method that locks capture and one that unlocks it.
 */
package jp.ne.taldevo.drivelocator.daConnect;

public interface CaptureLockable {
    void lockCapture();
    void unlockCapture();
}
