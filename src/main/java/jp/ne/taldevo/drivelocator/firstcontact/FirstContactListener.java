/*
 * Callbacks through which FirstContactImpl reports check results, download progress and
 * completion, and errors; every registered listener receives each event.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

import java.util.List;

public interface FirstContactListener {

	public void initialDataDownloaded();
	public void newMapVersionAvailable(String mapDataVersion, String mapFormatVersion);
	public void mustUpdateApplication();
	public void mapVersionIsUpToDate();
	public void gotInformation(List<Information> informations);
	public void onError(Exception e);
	/** 追加ダイアログ表示 */
	public void showDialogConfirmDownload();
	public void updateProgressMapDL(int val, int maxVal);
}
