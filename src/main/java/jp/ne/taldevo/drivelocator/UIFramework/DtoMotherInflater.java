package jp.ne.taldevo.drivelocator.UIFramework;

/**
 * Common base of the row holders that ListViewAdapter shows (DtoCommonInflater, DtoHeaderInflater,
 * DtoSimplelineInflater, DtoTwolineInflater, DtoThreelineInflater). The adapter picks the row
 * layout from the subclass; the base only carries the id a screen gives a row to tell its clicks
 * apart. The id starts at 0 and is stored as given.
 */
public class DtoMotherInflater {

	/** セルID */
	private int cellId = 0;

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}
}
