package jp.ne.taldevo.drivelocator.daConnect;

/**
 * A navigation screen that starts the DA capture only once its own start-up has run.
 */
public interface ZDCNavi {
	boolean isStartProc();
}
