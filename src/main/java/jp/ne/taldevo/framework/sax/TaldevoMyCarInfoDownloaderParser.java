/*
 * Builds a list of car-info beans from a TSV, one bean per value line, as the parser base calls
 * startDocument, then startValueLine, foundValueWithColumn for each cell and endValueLine for
 * every line. Cells are matched to bean setters by their column name. Numbers are converted with
 * getIntValue or getDoubleValue, and most dates are read as year-month-day with no separators.
 * Each finished row is stamped with the time its line ended, and getData returns the list once
 * parsing is done.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.util.Utility;

/**
 * 車両情報のTSVを列ごとに解析する。
 */
public class TaldevoMyCarInfoDownloaderParser extends TsvParser {

	/**
	 * 車種テーブルデータ。
	 */
	private List<TaldevoMyCarInfo> data = null;
	
	/**
	 * Bean for the line being parsed. It is created in startValueLine, filled by
	 * foundValueWithColumn, then appended and cleared in endValueLine.
	 */
	private TaldevoMyCarInfo rowData = null;

	@Override
	public void startDocument() {
		super.startDocument();
		// A new list is made for each document, so a reused parser reports only the rows of its
		// latest document. getData returns null before the first startDocument.
		data = new ArrayList<TaldevoMyCarInfo>();
	}

	@Override
	public void startValueLine(int lineNumber) {
		super.startValueLine(lineNumber);
		// Each line starts from an empty bean, so fields whose column is absent keep the bean's
		// defaults.
		rowData = new TaldevoMyCarInfo();
	}

	@Override
	public void foundValueWithColumn(String valueStr, int columnNumber,
			String columnName) {
		super.foundValueWithColumn(valueStr, columnNumber, columnName);
		
		// Matching is by header name, not position, so columns may come in any order. A name not
		// listed here is ignored, and a repeated name leaves the later value in the bean.
		if ("car_seq".equals(columnName)){
			rowData.setCarSeq(getIntValue(valueStr));
		} else if ("car_id".equals(columnName)){
			rowData.setCarId(getIntValue(valueStr));
		} else if ("honda_car_flg".equals(columnName)){
			rowData.setHondaCarFlg(getIntValue(valueStr));
		} else if ("junsei_navi_flg".equals(columnName)){
			rowData.setJunseiNaviFlg(getIntValue(valueStr));
		} else if ("navi1".equals(columnName)){
			rowData.setNavi1(getIntValue(valueStr));
		} else if ("navi3".equals(columnName)){
			rowData.setNavi3(valueStr);
		} else if ("manuf_name".equals(columnName)){
			rowData.setManufName(valueStr);
		} else if ("registration_number".equals(columnName)){
			rowData.setRegistrationNumber(valueStr);
		} else if ("toroku_yd".equals(columnName)){
			// Parsed with the no-slash year-month-day format, as are last_odometer_set_date and
			// reg_date.
			rowData.setTorokuYd(Utility.parseDateStringNoSlashYYYYMMDD(valueStr));
		} else if ("year_soukou_kyori".equals(columnName)){
			rowData.setYearSoukouKyori(getIntValue(valueStr));
		} else if ("last_odometer".equals(columnName)){
			Double value = getDoubleValue(valueStr);
			// Odometer readings are capped at 9999999.99, so 12345678.5 is stored as 9999999.99. A
			// null result skips the check and is stored as null.
			if(value != null && value > 9999999.99){
				value = 9999999.99;
			}
			rowData.setLastOdometer(value);
		} else if ("last_odometer_set_date".equals(columnName)){
			rowData.setLastOdometerSetDate(Utility.parseDateStringNoSlashYYYYMMDD(valueStr));
		} else if ("severe".equals(columnName)){
			rowData.setSevere(valueStr);
			// The first five characters are read as flags, and each '1' adds its index, so "10100"
			// adds 0 and 2. A value shorter than five characters is read only as far as it goes.
			for(int i = 0; i < 5 && i < valueStr.length(); i++){
				if(1 == getIntValue(valueStr.substring(i, i + 1))){
					rowData.getSevereArray().add(i);
				}
			}
		} else if ("reg_date".equals(columnName)){
			rowData.setRegDate(Utility.parseDateStringNoSlashYYYYMMDD(valueStr));
		} else if ("appl_version".equals(columnName)){
			rowData.setApplVersion(valueStr);
		} else if ("appl_version_set_flg".equals(columnName)){
			rowData.setApplVersioetFlg(getIntValue(valueStr));
		} else if ("keika_day".equals(columnName)){
			rowData.setKeikaDay(getIntValue(valueStr));
		} else if ("color".equals(columnName)){
			rowData.setColor(valueStr);
		} else if ("upd".equals(columnName)){
			// Unlike the other date columns, this one carries dashes and a time of day.
			rowData.setUpd(Utility.parseDateStringWithFormat(valueStr, "yyyy-MM-dd HH:mm:ss"));
		} else if ("car_name".equals(columnName)){
			rowData.setCarName(valueStr);
		} else if ("car_katasiki".equals(columnName)){
			rowData.setCarKatasiki(valueStr);
		} else if ("grade".equals(columnName)){
			rowData.setGrade(valueStr);
		} else if ("kudoukei".equals(columnName)){
			rowData.setKudoukei(getIntValue(valueStr));
		} else if ("haikiryou".equals(columnName)){
			rowData.setHaikiryou(getIntValue(valueStr));
		} else if ("turbo".equals(columnName)){
			rowData.setTurbo(getIntValue(valueStr));
		} else if ("transmission".equals(columnName)){
			rowData.setTransmission(getIntValue(valueStr));
		} else if ("pic_url1".equals(columnName)){
			rowData.setPicUrl1(valueStr);
		} else if ("pic_url2".equals(columnName)){
			rowData.setPicUrl2(valueStr);
		} else if ("battery_type".equals(columnName)){
			rowData.setBatteryType(getIntValue(valueStr));
		} else if ("part_cycle_kbn".equals(columnName)){
			rowData.setPartCycleKbn(getIntValue(valueStr));
		} else if ("dealer_part_prep_flg".equals(columnName)){
			rowData.setDealerPartPrepFlg(getIntValue(valueStr));
		} else if ("car_nickname".equals(columnName)){
			rowData.setCarNickname(valueStr);
		} else if ("image_id".equals(columnName)){
			rowData.setImageId(getIntValue(valueStr));
		} else if ("body_size".equals(columnName)){
			rowData.setBodySize(getIntValue(valueStr));
		} else if ("eco_version".equals(columnName)){
			rowData.setEcoVersion(getIntValue(valueStr));
		} else if ("powerplant_kbn".equals(columnName)) {
			rowData.setPowerplantKbn(getIntValue(valueStr));
        }
	}

	@Override
	public void endValueLine(int lineNumber) {
		super.endValueLine(lineNumber);
		// A row is added only when a bean was started for this line.
		if (rowData != null) {
			// The archive date is the clock time at the end of each line, so rows of one file can
			// carry slightly different times.
			Calendar c = Calendar.getInstance();
	  	    Date now = c.getTime();
	  	    rowData.setArchiveDate(now);
			data.add(rowData);
		}
		// Clearing the bean makes the next line build a new one rather than change the row already
		// in the list.
		rowData = null;
	}

	/**
	 * @return 車種情報リスト
	 */
	public List<TaldevoMyCarInfo> getData() {
		// Returns the parser's own list, so later changes by the caller show up here too.
		return data;
	}

}
