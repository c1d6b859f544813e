/*
 * Callback contract with two update notices, one of which carries a long handle.
 */
package jp.ne.taldevo.drivelocator.navi.vics;

public interface VICSUpdateListener {
    public void notifyVICSUpdateWithDataHolderHandle(long handle);
    public void notifyVICSUpdate();
}
