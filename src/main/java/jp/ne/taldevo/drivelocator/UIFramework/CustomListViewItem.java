package jp.ne.taldevo.drivelocator.UIFramework;

import android.view.View;

import jp.ne.taldevo.drivelocator.R;

/**
 * One row of CustomListViewAdapter / CustomPagerAdapter.
 * Entry i of each instance array belongs to the view whose id is entry i of the matching static id
 * table (textViewStr[0] goes to CUSTOM_LISTVIEW_TEXT_1, imageViewResId[4] to CUSTOM_LISTVIEW_IMAGE_5, ...).
 * A row layout holds only the views it needs; ids it lacks are skipped by the adapters.
 */
public class CustomListViewItem {

	/** テキストビューID */
	public static final int[] textViewID = {
		R.id.CUSTOM_LISTVIEW_TEXT_1, R.id.CUSTOM_LISTVIEW_TEXT_2, R.id.CUSTOM_LISTVIEW_TEXT_3, R.id.CUSTOM_LISTVIEW_TEXT_4,
		R.id.CUSTOM_LISTVIEW_TEXT_5, R.id.CUSTOM_LISTVIEW_TEXT_6, R.id.CUSTOM_LISTVIEW_TEXT_7, R.id.CUSTOM_LISTVIEW_TEXT_8,
	};

	/** イメージビューID */
	public static final int[] imageViewID = {
		R.id.CUSTOM_LISTVIEW_IMAGE_1, R.id.CUSTOM_LISTVIEW_IMAGE_2, R.id.CUSTOM_LISTVIEW_IMAGE_3, R.id.CUSTOM_LISTVIEW_IMAGE_4,
		R.id.CUSTOM_LISTVIEW_IMAGE_5, R.id.CUSTOM_LISTVIEW_IMAGE_6, R.id.CUSTOM_LISTVIEW_IMAGE_7,
	};

	/** レイアウトID */
	public static final int[] layoutID = {
		R.id.CUSTOM_LISTVIEW_LAYOUT_1, R.id.CUSTOM_LISTVIEW_LAYOUT_2, R.id.CUSTOM_LISTVIEW_LAYOUT_3,
		R.id.CUSTOM_LISTVIEW_LAYOUT_4, R.id.CUSTOM_LISTVIEW_LAYOUT_5,
	};

	/** トグルボタンID */
	public static final int[] toggleButtonID = {
		R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_1, R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_2,
	};

	/** グループトグルボタンID (one of them checked at a time) */
	public static final int[] toggleGroupButtonID = {
		R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_1, R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_2,
		R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_3, R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_4,
		R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_5, R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_6,
	};

	/** 渋滞状況ポリライン画像ID (no screen of this app fills jam colours yet; only the current-location bean) */
	public static final int[] polylineImageViewID = {
		R.id.POLYLINE_BEANS_CURRENT_LOCATION,
	};

	/** 料金・地点情報レイアウトID (no row layout of this app carries one) */
	public static final int[] layoutFeeAndPointinfoID = {};

	/** リスト内の位置 (set by the adapter on each bind) */
	public int position = 0;

	/** false: the row cannot be chosen */
	public boolean enabled = true;

	public String[] textViewStr = new String[textViewID.length];
	/** -1: keep the view's colour */
	public int[] textViewStrColor = filled(textViewID.length, -1);
	public int[] textViewVisible = filled(textViewID.length, View.VISIBLE);
	/** 0 or less: keep the view's size (dip otherwise) */
	public float[] textViewSize = new float[textViewID.length];
	/** negative: keep the view's padding on that side */
	public int[] textViewPaddingLeft = filled(textViewID.length, -1);
	public int[] textViewPaddingTop = filled(textViewID.length, -1);
	public int[] textViewPaddingRight = filled(textViewID.length, -1);
	public int[] textViewPaddingBottom = filled(textViewID.length, -1);

	public int button1Visible = View.VISIBLE;
	public int button2Visible = View.VISIBLE;
	public int button3Visible = View.VISIBLE;
	/** 0: keep the button's background */
	public int button1ResId = 0;
	public int button2ResId = 0;
	public int button3ResId = 0;

	public int[] toggleButtonVisible = filled(toggleButtonID.length, View.VISIBLE);
	public boolean[] toggleButtonChecked = new boolean[toggleButtonID.length];
	public boolean[] toggleGroupButtonChecked = new boolean[toggleGroupButtonID.length];

	public int[] imageViewVisible = filled(imageViewID.length, View.VISIBLE);
	/** 0: keep the view's image */
	public int[] imageViewResId = new int[imageViewID.length];

	public int[] layoutVisible = filled(layoutID.length, View.VISIBLE);
	/** always applied to the layout's background; 0 is transparent */
	public int[] layoutColor = new int[layoutID.length];

	public boolean[] polylineVisibility = new boolean[polylineImageViewID.length];
	/** a CustomListViewAdapter.JamTypeForSection ordinal */
	public int[] polylineImageViewColor = filled(polylineImageViewID.length, CustomListViewAdapter.JamTypeForSection.JAM_TYPE_UNKNOWN.ordinal());

	public boolean[] layoutFeeAndPointinfoVisibility = new boolean[layoutFeeAndPointinfoID.length];

	private static int[] filled(int length, int value) {
		int[] array = new int[length];
		java.util.Arrays.fill(array, value);
		return array;
	}
}
