/*
 * Turns a disaster text file into TaldevoAccidentInfoData. The text is split on newlines, the
 * first line is dropped and blank lines are skipped. Each following group of four lines fills one
 * TaldevoAccidentInfo in the order name, map info, speech text and icon code. Parsing runs
 * synchronously in analyzeAccidentInfoText rather than through the AsyncTask step.
 */
package jp.ne.taldevo.framework.sax;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.local.Constants;

/**
 * 災害情報文字ファイルを受け、
 * フォーマットに沿って分析を行います。
 *
 * 先頭行を除き、空行以外の4行で1件となります。
 *     (災害名)
 *     (地図情報)
 *     (読み上げ情報)
 *     (アイコン種別)
 */

public class DisasterCharInfoAnalyzer extends AsyncTask {

	/**
	 * 災害情報文字ファイル名の末尾
	 */
	private final String disasterCharInfoFileSpec = "-SP-DSACHAR01.txt";

	public DisasterCharInfoAnalyzer(){

	}

	/**
	 * 災害ファイル解析メイン
	 *
	 * @param txtStr ファイル文字列
	 */
	public TaldevoAccidentInfoData analyzeAccidentInfoText(String txtStr){

		String[] sep = txtStr.split("\n");
		TaldevoAccidentInfoData infoData = new TaldevoAccidentInfoData();
		// index only tells the first line apart from the rest. count is the position, 0 to 3, of
		// the current line within its four-line record.
		int index = 0;
		int count = 0;
		List<TaldevoAccidentInfo> infoList = new ArrayList<>();
		TaldevoAccidentInfo info = null;

		for(String str : sep) {
			//	0行目は先頭部分の無駄文字列のため飛ばす
			if(index == 0){
				index++;
				continue;
			}else{
				//	空文字列はスキップ
				if(str.trim().length() == 0){
					continue;
				}
			}

			// A record is added only on its fourth line, so trailing lines that do not make a full
			// record are dropped; for example, 1 header line plus 6 data lines gives one entry.
			if(count == 0){
				info = new TaldevoAccidentInfo();
				info.setAccidentName(str);
			}else if(count == 1){
				info.setMapInfo(str);
				// 時刻は現在時刻を設定する
				Calendar cal = Calendar.getInstance();
				// The time comes from the moment of parsing, not from the file. The space between
				// date and time in the formatted string becomes a line break, so the value spans
				// two lines.
				SimpleDateFormat format = new SimpleDateFormat(Constants.FORMAT_STR_YEAR_MONTH_DAY_TIME);
				Date d = new Date(cal.getTimeInMillis());
				String time = format.format(d).replace(" ", "\n");

				info.setTime(time);
			}else if(count == 2){
				info.setTtsInfo(str);
			}else if(count == 3){
				info.setIconCode(str);
				infoList.add(info);
				// Resetting count and continuing skips the count++ below, so the next non-blank
				// line starts a new record.
				count = 0;
				index++;
				continue;
			}
			count++;
			index++;
		}
		infoData.setAccidentInfoList(infoList);

		return infoData;
	}

	/**
	 * 災害情報文字ファイル名の末尾
	 */
	public String getDisasterCharInfoFileSpec(){
		return disasterCharInfoFileSpec;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}
}
