package jp.ne.taldevo.drivelocator.utility;

/**
 * プログレスバーの情報を表す.
 */
public class ProgressBarData {
	
	/** プログレスバー最大値 */
	public int valMax;
	/** プログレスバー進捗 */
	public int valProgress;

}
