/*
 * Parses disaster text into a list of alert records. The first line is skipped. The remaining
 * non-blank lines are read in groups of four: name, map text, speech text and icon code. Each
 * record is stamped with the current time.
 */
package jp.ne.taldevo.drivelocator.push.accident;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.local.Constants;

public class DisasterCharInfoAnalyzer extends AsyncTask {

	/** 災害文字情報ファイルの識別文字列 */
	private final String disasterCharInfoFileSpec = "-SP-DSACHAR01.txt";
	
	public DisasterCharInfoAnalyzer() {
		
	}
	
	public TaldevoAccidentInfoData analyzeAccidentInfoText(String accidentText) {
		String[] texts = accidentText.split("\n");
		TaldevoAccidentInfoData result = new TaldevoAccidentInfoData();
		
		int i = 0;
		int n = 0;
		String tmp = null;
		List<TaldevoAccidentInfo> accidentInfo = new ArrayList<TaldevoAccidentInfo>();
		TaldevoAccidentInfo array = null;
		for (i = 0; i < texts.length; i++) {
			// The first line is always ignored, even when it holds data.
			if (i == 0) {
				continue;
			}
			tmp = texts[i].trim();
			// Blank lines are skipped without advancing n, so they can appear anywhere without
			// shifting the field order.
			if (tmp.length() == 0) {
				continue;
			}
			
			if (n == 0) {
				array = new TaldevoAccidentInfo();
				array.setAccidentName(texts[i]);
			} else if (n == 1) {
				array.setMapInfo(texts[i]);
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.FORMAT_STR_YEAR_MONTH_DAY_TIME);
				// The time is the moment of parsing, not a value read from the text, and the space
				// between its date and time parts becomes a line break.
				array.setTime(sdf.format(new Date(calendar.getTimeInMillis())).replace(" ", "\n"));
			} else if (n == 2) {
				array.setTtsInfo(texts[i]);
			} else if (n == 3) {
				array.setIconCode(texts[i]);
				// A record is added only when its fourth line arrives; for example, six data lines
				// give one record and the last two lines are dropped.
				accidentInfo.add(array);
				n = 0;
				continue;
			}
			n++;
		}
		
		result.setAccidentInfoList(accidentInfo);
		return result;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return null;
	}
	
	/**
	 * 災害文字情報ファイル判定用文字列を渡す
	 * @return 災害文字情報ファイル判定用文字列
	 */
	public String getDisasterCharInfoFileSpec() {
		return disasterCharInfoFileSpec;
	}
}
