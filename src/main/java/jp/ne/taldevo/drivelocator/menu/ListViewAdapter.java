/*
 * Turns a list of row descriptors into ListView rows, choosing one of five row layouts for each
 * item from its runtime class. getView stores the recycled view, the row index and the parent in
 * fields, then dispatches to a type-specific setter; every setter reads those fields instead of
 * parameters, so it is valid only inside a getView call. Header and content rows reuse recycled
 * views through holder objects kept in the view tag: they reset each widget to a default, then
 * apply only the values the descriptor supplies. Simple, two-line and three-line rows inflate a
 * new layout on every call. Embedded controls forward clicks to the parent ListView through
 * performItemClick, and some first write selection state back into the descriptor.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.DtoCommonInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoHeaderInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoMotherInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoSimplelineInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoThreelineInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoTwolineInflater;

/**
 * Subclasses can replace the content layout through getLayout and override any protected setter,
 * because getView reaches them all through the shared fields below.
 */
public class ListViewAdapter extends BaseAdapter {

	/** デフォルトのリスト高さ（Dip） */
	protected static int DEFAULT_MIN_HEIGHT_DIP = 50; 
	/** リストインフレータタイプ：ヘッダ */
	protected static final int VIEW_TYPE_HEADER = 0;
	/** リストインフレータタイプ：コンテンツ */
	protected static final int VIEW_TYPE_CONTENT = 1;   
	/** リストインフレータタイプ：簡易 */
	@Deprecated
	protected static final int VIEW_TYPE_DEPRECATED_SIMPLELINE = 2;
	/** リストインフレータタイプ：2段 */
	@Deprecated
	protected static final int VIEW_TYPE_DEPRECATED_TWOLINE = 3;
	/** リストインフレータタイプ：3段 */
	@Deprecated
	protected static final int VIEW_TYPE_DEPRECATED_THREELINE = 4;
	// メンバ変数	
	protected LayoutInflater layoutInflater = null;
	/**
	 * Holds the exact list given to the constructor, not a copy, so the add and remove methods
	 * below change the caller's list too. Nothing in this class calls notifyDataSetChanged after
	 * such a change.
	 */
	protected List<DtoMotherInflater> listDtoInflater = null;
	/**
	 * Row view for the current getView call. A setter may replace it with a freshly inflated view,
	 * and getView returns whatever this field holds when the setter finishes.
	 */
	protected View convertView;
	/**
	 * Row index for the current getView call. Click listeners copy it into a final local, because
	 * the field is overwritten by the next getView before any click can happen.
	 */
	protected int position;
	/**
	 * Parent passed to getView. Every click listener casts it to ListView, so attaching this
	 * adapter to a different AdapterView subclass causes a ClassCastException on the first click.
	 */
	protected ViewGroup parent;
	/** 初期の高さ */
	protected static int defaultHeight = 50;
	
	/** インフレータタイプ（リスト表示種別）  */
	private int routeType = -1;
		
	/**
	 * コンストラクタです。
	 * @param context
	 * @param listDtoInflater
	 */
	public ListViewAdapter(Context context , List<DtoMotherInflater> listDtoInflater) 
	{
	  
		// Every inflate call in this class goes through this inflater and passes a null root, so
		// the XML root's layout parameters are not resolved against the list.
		layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
		// リスト高さの設定
		this.listDtoInflater = listDtoInflater;	
		// defaultHeight is static, so the last adapter built with an Activity context sets the
		// value for every instance. With a non-Activity context it keeps its previous value, which
		// starts at 50.
		DisplayMetrics dm = new DisplayMetrics();
		if(context instanceof Activity)
		{
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Converts the 50-unit default using scaledDensity, which also includes the user's
			// font scale. For example, scaledDensity 2.0 gives 2.0 * 50 = 100 px, and 1.5 gives 75
			// px after the int cast truncates.
			defaultHeight = (int)(dm.scaledDensity*DEFAULT_MIN_HEIGHT_DIP);
		}
	}
		

	/**
	 * ListViewのpositionに対応するViewを返します。
	 */
	@Override
	public View getView(int index, View convertView, ViewGroup parent) 
	{
		// These three assignments must happen before the dispatch. The setters read convertView,
		// position and parent from the fields, and they may replace convertView.
		this.convertView = convertView;
		position = index;
		this.parent = parent;
		
		// Row kind comes from getItemViewType. For an item of none of the five known classes,
		// BaseAdapter's default returns 0, which equals VIEW_TYPE_HEADER, so that item goes to the
		// header path and is cast to DtoHeaderInflater.
		switch (getItemViewType(index)) {
		case VIEW_TYPE_HEADER:
			typeHederSetting();
			break;
		case VIEW_TYPE_CONTENT:
			typeContentSetting();
			break;
		case VIEW_TYPE_DEPRECATED_SIMPLELINE:
			typeSimpleSetting();
			break;
		case VIEW_TYPE_DEPRECATED_TWOLINE:
			typeTowlineSetting();
			break;
		case VIEW_TYPE_DEPRECATED_THREELINE:
			typeThreelineSetting();
			break;
		}
		// Returns the field, not the parameter, because the setter may have inflated a new view
		// or, for the three older row types, always does.
		return this.convertView;
			
	}
	
	  /**
	   * typeHederSettinginitで取得したプロパティをセットします。
	   */
	protected void typeHederSetting() {
		// This cast depends on getItemViewType having classified this position as a header a
		// moment earlier.
		DtoHeaderInflater inflater = (DtoHeaderInflater) listDtoInflater.get(position);
		HeaderViewHolder holder;
		// When a recycled view is present, its tag holds a HeaderViewHolder. ListView only passes
		// back views of the same view type, and getViewTypeCount keeps headers separate from the
		// other row kinds.
		if (convertView == null) {
			holder = new HeaderViewHolder();
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Order matters. init inflates the view or resets it to defaults, then the attributes
		// overwrite those defaults, then the background replaces the reset background, and the
		// cell height comes last.
		typeHederSettinginit(holder);
		typeHederSettingAttribute(inflater, holder);
		typeHederSettingBackground(inflater);
		// A cell height of 0 means the descriptor sets no height. The value is applied as the
		// title layout's minimum in pixels, not as the row's own minimum.
		if(inflater.getCellHeight() != 0){
			holder.inflaterTitleView.setMinimumHeight(inflater.getCellHeight());
		}
	}

	/**
	 * コンテンツで必要となるビューを取得します。
	 */
	protected void typeHederSettinginit(HeaderViewHolder holder) {
		
		// On a fresh inflate, the three widgets start from the XML defaults of inflater_header. On
		// reuse, the else branch sets them back to explicit defaults instead.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.inflater_header, null);
			// コンテンツをセットします。
			holder.inflaterName = (TextView) convertView.findViewById(R.id.name);
			holder.inflaterRightName = (TextView)convertView.findViewById(R.id.rightTitle);
			holder.inflaterTitleView = (LinearLayout) convertView.findViewById(R.id.title);
			// The holder is stored as the tag so that a later getView with this recycled view can
			// skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			// Reset for a recycled header: header background, both texts hidden and cleared, white
			// text, the name at 12 dip and the right text at 15 dip. This keeps the previous row's
			// values from showing when the new descriptor leaves them unset.
			convertView.setBackgroundResource(R.color.COLOR_header_background);
			holder.inflaterName.setVisibility(View.GONE);
			holder.inflaterName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			holder.inflaterName.setText(null);
			holder.inflaterName.setTextColor(Color.WHITE);
			// 右側テキスト
			holder.inflaterRightName.setVisibility(View.GONE);
			holder.inflaterRightName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			holder.inflaterRightName.setText(null);
			holder.inflaterRightName.setTextColor(Color.WHITE);
		}
		
	}
	
	 /**
	   * typeHederSettinginitで取得したビューにプロパティを加えます。
	   * @param inflater
	   * @param holder
	   */
	protected void typeHederSettingAttribute(DtoHeaderInflater inflater,HeaderViewHolder holder) {
		// コンテンツをセットします。
		if (inflater.getName() != null) {
			// Name is shown only when it is non-null. A size or color of 0 keeps the default, so
			// fully transparent color 0 cannot be requested through this descriptor.
			holder.inflaterName.setText(inflater.getName());
			holder.inflaterName.setVisibility(View.VISIBLE);
			if (inflater.getNameTextSize() != 0) {
				holder.inflaterName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						inflater.getNameTextSize());
			}
			if (inflater.getNameTextColor() != 0) {
				holder.inflaterName.setTextColor(inflater.getNameTextColor());
			}
		}
		// Right-hand text has no size or color override, so it keeps the 15 dip white default from
		// the reset branch, or the XML default on a fresh inflate.
		if (inflater.getRightName() != null) {
			holder.inflaterRightName.setText(inflater.getRightName());
			holder.inflaterRightName.setVisibility(View.VISIBLE);
		
		}
	}
	
	
	/**
	 * Compares the descriptor's value with resource ids. Plain color ids map to the same color
	 * resource, while the header background id and the three gradation ids map to drawables. An
	 * unmatched value leaves the current background in place.
	 */
	protected void typeHederSettingBackground(DtoHeaderInflater inflater){
		
		// 背景色/背景画像
		if (inflater.getBackGroundColor() == R.color.black) {
			convertView.setBackgroundResource(R.color.black);
		} else if (inflater.getBackGroundColor() == R.color.white) {
			convertView.setBackgroundResource(R.color.white);
		} else if (inflater.getBackGroundColor() == R.color.gray) {
			convertView.setBackgroundResource(R.color.gray);
		}else if(inflater.getBackGroundColor() == R.color.COLOR_header_background){
			convertView.setBackgroundResource(R.drawable.liner_background);
		}else if(inflater.getBackGroundColor() == R.color.COLOR_gradation_black){
			convertView.setBackgroundResource(R.drawable.liner_background_black);
		}else if(inflater.getBackGroundColor() == R.color.COLOR_gradation_white){
			convertView.setBackgroundResource(R.drawable.liner_background_white);
		}else if(inflater.getBackGroundColor() == R.color.COLOR_gradation_orange){
			convertView.setBackgroundResource(R.drawable.liner_background_orange);
		}else if(inflater.getBackGroundColor() == R.color.light_gray){
			convertView.setBackgroundResource(R.color.light_gray);
		}
		
		// header表示画像の場合に背景画像に設定してください。
		if (inflater.getBackGroundImg() != null) {
			// Runs after the color mapping, so a background image takes precedence over any
			// background color the descriptor also sets.
			convertView.setBackground(inflater.getBackGroundImg());
		}
	}
	
	/**
	 * Content rows follow the same recycle pattern as headers: fetch or create the holder, reset
	 * or inflate, set the background, then apply attributes. typeContentSettingAttribute may set
	 * the background again.
	 */
	protected void typeContentSetting() {
		DtoCommonInflater inflater = (DtoCommonInflater) listDtoInflater
				.get(position);
		CommonViewHolder holder;
		if (convertView == null) {
			holder = new CommonViewHolder();
		} else {
			holder = (CommonViewHolder) convertView.getTag();
		}
		typeContentSettinginit(holder);
		typeContentSettingBackground(inflater);
		typeContentSettingAttribute(inflater, holder);
	}

	/**
	 * コンテンツで必要となるビューを保持します。
	 * 複数種のコンテンツをサポートするためVIEW_TYPE_CONTENTにビューを
	 * 統一し、見栄えは不可視などを用い調整します。
	 * @param holder
	 */
	protected void typeContentSettinginit(CommonViewHolder holder) {
		// A null convertView means ListView had nothing to recycle, so a new view is built.
		// Otherwise the existing widgets are returned to their neutral state.
		if (convertView == null) {
			typeContentSettinginitNull(holder);
		} else {
			typeContentSettinginitNotnull(holder);
		}		
	}

	/**
	 * 生成直後のViewをhorderにセットします。
	 * @param holder
	 */
	protected void typeContentSettinginitNull(CommonViewHolder holder) {
		
		// 生成直後の場合はすべての項目で以下の設定
		convertView = layoutInflater.inflate(getLayout(), null);
		// Runs only when defaultHeight is 0. It copies the new view's current height, and a view
		// that has not yet been measured or laid out reports 0.
		if(defaultHeight == 0){
			defaultHeight = convertView.getHeight();
		}
		// Each lookup below caches one widget of the content layout in the holder. Every id must
		// exist in the layout returned by getLayout, or the later setters fail with a
		// NullPointerException.
		holder.inflaterLeftOuterText = (TextView) convertView
				.findViewById(R.id.Left_Outer_Text);
		holder.inflaterLeftOuterImg = (ImageView) convertView
				.findViewById(R.id.Left_Outer_Img);
		holder.inflaterInnerLayout = (LinearLayout) convertView
				.findViewById(R.id.Inner_Layout);
		holder.inflaterLeftFirstLineText = (TextView) convertView
				.findViewById(R.id.Left_First_Line_Text);
		holder.inflaterLeftFirstLineImg = (ImageView) convertView
				.findViewById(R.id.Left_First_Line_Img);
		holder.inflaterLeftSecondLineText = (TextView) convertView
				.findViewById(R.id.Left_Second_Line_Text);
		holder.inflaterLeftSecondLineImg = (ImageView) convertView
				.findViewById(R.id.Left_Second_Line_Img);
		holder.inflaterLeftSecondLineSelectButton01 = (RadioButton) convertView
				.findViewById(R.id.SECOND_LINE_RADIO_BUTTON_1);
		holder.inflaterLeftSecondLineSelectButton02 = (RadioButton) convertView
				.findViewById(R.id.SECOND_LINE_RADIO_BUTTON_2);
		holder.inflaterLeftSecondLineSelectButton03 = (RadioButton) convertView
				.findViewById(R.id.SECOND_LINE_RADIO_BUTTON_3);
		holder.inflaterLeftThirdLineText = (TextView) convertView
				.findViewById(R.id.Left_Third_Line_Text);
		holder.inflaterLeftThirdLineImg = (ImageView) convertView
				.findViewById(R.id.Left_Third_Line_Img);
		holder.inflaterLeftThirdLineSelectButton01 = (ToggleButton) convertView
				.findViewById(R.id.THIRD_LINE_RADIO_BUTTON_1);
		holder.inflaterLeftThirdLineSelectButton02 = (ToggleButton) convertView
				.findViewById(R.id.THIRD_LINE_RADIO_BUTTON_2);
		holder.inflaterLeftForthLineSelectButton01 = (ToggleButton) convertView
				.findViewById(R.id.FORTH_LINE_RADIO_BUTTON_1);
		holder.inflaterLeftForthLineSelectButton02 = (ToggleButton) convertView
				.findViewById(R.id.FORTH_LINE_RADIO_BUTTON_2);
		holder.inflaterSetDateButton = (Button) convertView
				.findViewById(R.id.SET_DATE_BUTTON);
		holder.inflaterSetTimeButton = (Button) convertView
				.findViewById(R.id.SET_TIME_BUTTON);
		holder.inflaterLeftFifthLineSelectButton01 = (ToggleButton) convertView
				.findViewById(R.id.FIFTH_LINE_RADIO_BUTTON_1);
		holder.inflaterLeftFifthLineSelectButton02 = (ToggleButton) convertView
				.findViewById(R.id.FIFTH_LINE_RADIO_BUTTON_2);
		holder.inflaterLeftFifthLineSelectButton03 = (ToggleButton) convertView
				.findViewById(R.id.FIFTH_LINE_RADIO_BUTTON_3);
		holder.inflaterLeftFifthLineSelectButton04 = (ToggleButton) convertView
				.findViewById(R.id.FIFTH_LINE_RADIO_BUTTON_4);
		holder.inflaterLeftFifthLineSelectButton05 = (ToggleButton) convertView
				.findViewById(R.id.FIFTH_LINE_RADIO_BUTTON_5);
		holder.inflaterLeftFifthLineSelectButton06 = (ToggleButton) convertView
				.findViewById(R.id.FIFTH_LINE_RADIO_BUTTON_6);
		holder.inflaterLeftFourthLineText = (TextView) convertView
				.findViewById(R.id.Left_Fourth_Line_Text);
		holder.inflaterLeftFourthLineImg = (ImageView) convertView
				.findViewById(R.id.Left_Fourth_Line_Img);
		holder.inflaterFirstLayout = (LinearLayout) convertView
				.findViewById(R.id.First_Line_Layout);
		holder.inflaterRightFirstLineText = (TextView) convertView
				.findViewById(R.id.Right_First_Line_Text);
		holder.inflaterRightFirstLineImg = (ImageView) convertView
				.findViewById(R.id.Right_First_Line_Img);
		holder.inflaterRightSecondLineText = (TextView) convertView
				.findViewById(R.id.Right_Second_Line_Text);
		holder.inflaterRightSecondLineImg = (ImageView) convertView
				.findViewById(R.id.Right_Second_Line_Img);
		holder.inflaterRightFourthLineText = (TextView) convertView
				.findViewById(R.id.Right_Fourth_Line_Text);
		holder.inflaterRightFourthLineImg = (ImageView) convertView
				.findViewById(R.id.Right_Fourth_Line_Img);
		holder.inflaterRightOuterText = (TextView) convertView
				.findViewById(R.id.Right_Outer_Text);
		holder.inflaterRightOuterImg = (ImageView) convertView
				.findViewById(R.id.Right_Outer_Img);
		holder.inflaterLeftInnerBracket = (TextView) convertView
				.findViewById(R.id.Left_Bracket);
		holder.inflaterRightInnerBracket = (TextView) convertView
				.findViewById(R.id.Right_Bracket);
		holder.inflaterRightOuterButton = (Button) convertView
				.findViewById(R.id.Right_Outer_Btn);
		// The four right-side controls get 10 px of right padding here. The reset branch applies
		// the same value, so fresh and recycled rows line up.
		holder.inflaterRightOuterButton.setPadding(0, 0, 10, 0);
		holder.inflaterRightOuterCheckBox = (CheckBox) convertView
				.findViewById(R.id.Right_Outer_Check);
		holder.inflaterRightOuterCheckBox.setPadding(0, 0, 10, 0);
		holder.inflaterRightOuterToggleButton = (ToggleButton) convertView
				.findViewById(R.id.Right_Outer_Toggle);
		holder.inflaterRightOuterToggleButton.setPadding(0, 0, 10, 0);
		holder.getRightOuterRadioButton = (RadioButton) convertView
				.findViewById(R.id.Right_Outer_Radio);
		holder.getRightOuterRadioButton.setPadding(0, 0, 10, 0);
		holder.inflaterTitleView = (LinearLayout) convertView
				.findViewById(R.id.Inflater_Common);
		// Stored as the tag so that typeContentSetting can fetch this holder when the view is
		// recycled.
		convertView.setTag(holder);
	}

	/**
	 * Returns every widget of a recycled content row to a neutral state: hidden, text cleared,
	 * white text, default sizes, no click listeners and unchecked controls. The setters then only
	 * have to turn on what the current descriptor requests.
	 */
	protected void typeContentSettinginitNotnull(CommonViewHolder holder) {

		// 背景色、高さ最小値は統一してください。
		convertView.setBackgroundDrawable(null);
	 	// Clears any background left by the previous row and sets the minimum height back to the
	 	// shared default, for example 100 px at scaledDensity 2.0.
	 	convertView.setMinimumHeight(defaultHeight);
		
		// どの項目もwrap_contentにしておく。
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

		// 第1左テキスト
		holder.inflaterLeftOuterText.setVisibility(View.GONE);
		// Default sizes set by this reset: left outer text 10 dip, both first-line texts 15 dip,
		// the remaining texts 12 dip, all white.
		holder.inflaterLeftOuterText.setTextColor(Color.WHITE);
		holder.inflaterLeftOuterText.setText(null);
		holder.inflaterLeftOuterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				10);
		// 第1左アイコン
		holder.inflaterLeftOuterImg.setVisibility(View.GONE);
		// 第1左上テキスト
		holder.inflaterLeftFirstLineText.setVisibility(View.GONE);
		holder.inflaterLeftFirstLineText.setTextColor(Color.WHITE);
		holder.inflaterLeftFirstLineText.setText(null);
		holder.inflaterLeftFirstLineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				15);
		holder.inflaterLeftFirstLineText.setGravity(Gravity.CENTER_VERTICAL);
		// 第1左上アイコン
		holder.inflaterLeftFirstLineImg.setVisibility(View.GONE);
		// The default first-line parameters go in here. typeContentSettingAttribute replaces them
		// when the descriptor provides a first_line_layout.
		holder.inflaterFirstLayout.setLayoutParams(lp);
		holder.inflaterFirstLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Undoes the single-line truncation that the text_omission option may have applied for the
		// previous row.
		holder.inflaterLeftFirstLineText.setSingleLine(false);
		// 第2左下テキスト
		holder.inflaterLeftSecondLineText.setVisibility(View.GONE);
		holder.inflaterLeftSecondLineText.setTextColor(Color.WHITE);
		holder.inflaterLeftSecondLineText.setText(null);
		holder.inflaterLeftSecondLineText.setSingleLine(false);
		holder.inflaterLeftSecondLineText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 12);
		// 第2左下アイコン
		holder.inflaterLeftSecondLineImg.setVisibility(View.GONE);
		// 第3左テキスト
		holder.inflaterLeftThirdLineText.setVisibility(View.GONE);
		holder.inflaterLeftThirdLineText.setTextColor(Color.WHITE);
		holder.inflaterLeftThirdLineText.setText(null);
		holder.inflaterLeftThirdLineText.setSingleLine(false);
		holder.inflaterLeftThirdLineText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 12);
		// 第3左アイコン
		holder.inflaterLeftThirdLineImg.setVisibility(View.GONE);
		// 第4左テキスト
		holder.inflaterLeftFourthLineText.setVisibility(View.GONE);
		holder.inflaterLeftFourthLineText.setTextColor(Color.WHITE);
		holder.inflaterLeftFourthLineText.setText(null);
		holder.inflaterLeftFourthLineText.setSingleLine(false);
		holder.inflaterLeftFourthLineText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 12);
		// 第4左アイコン
		holder.inflaterLeftFourthLineImg.setVisibility(View.GONE);
		// 第1右上テキスト
		holder.inflaterRightFirstLineText.setVisibility(View.GONE);
		holder.inflaterRightFirstLineText.setTextColor(Color.WHITE);
		holder.inflaterRightFirstLineText.setText(null);
		holder.inflaterRightFirstLineText.setSingleLine(false);
		holder.inflaterRightFirstLineText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 15);
		holder.inflaterRightFirstLineText.setGravity(Gravity.CENTER_VERTICAL);
		holder.inflaterRightFirstLineText.setLayoutParams(lp);
		// 第1右上アイコン
		holder.inflaterRightFirstLineImg.setVisibility(View.GONE);
		// 第2右下テキスト
		holder.inflaterRightSecondLineText.setVisibility(View.GONE);
		holder.inflaterRightSecondLineText.setTextColor(Color.WHITE);
		holder.inflaterRightSecondLineText.setText(null);
		holder.inflaterRightSecondLineText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 12);
		// 第2右下アイコン
		holder.inflaterRightSecondLineImg.setVisibility(View.GONE);		
		// 第4番目テキスト
		holder.inflaterRightFourthLineText.setVisibility(View.GONE);
		holder.inflaterRightFourthLineText.setTextColor(Color.WHITE);
		holder.inflaterRightFourthLineText.setText(null);
		holder.inflaterRightFourthLineText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 12);
		// 第4番目アイコン
		holder.inflaterRightFourthLineImg.setVisibility(View.GONE);
		// 第1右テキスト
		holder.inflaterRightOuterText.setVisibility(View.GONE);
		holder.inflaterRightOuterText.setTextColor(Color.WHITE);
		holder.inflaterRightOuterText.setText(null);
		holder.inflaterRightOuterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				12);
		// Right padding goes back to 10 px, matching the padding used for the right-side controls.
		holder.inflaterRightOuterText.setPadding(0, 0, 10, 0);
		// 第1右アイコン
		holder.inflaterRightOuterImg.setVisibility(View.GONE);
		// Click listeners hold the position of the row they were made for. Clearing them keeps a
		// recycled row from reporting clicks for its old position.
		holder.inflaterRightOuterImg.setOnClickListener(null);
		// Image is cleared as well as hidden, so a previous row's drawable is not kept alive by
		// the recycled view.
		holder.inflaterRightOuterImg.setImageDrawable(null);
		// アイコン装飾
		holder.inflaterLeftInnerBracket.setVisibility(View.GONE);
		// Brackets are hidden again. typeContent_Right_outer_img shows them only when the
		// descriptor asks for bracketed images.
		holder.inflaterLeftInnerBracket.setTextColor(Color.WHITE);
		holder.inflaterRightInnerBracket.setVisibility(View.GONE);
		holder.inflaterRightInnerBracket.setTextColor(Color.WHITE);
		// 第1右ボタン
		holder.inflaterRightOuterButton.setVisibility(View.GONE);
		// Button listener removed. typeContent_Right_outer_btn adds a new one only for rows that
		// show the button.
		holder.inflaterRightOuterButton.setOnClickListener(null);
		holder.inflaterRightOuterButton.setPadding(0, 0, 10, 0);
		// 第1右チェックボックス
		holder.inflaterRightOuterCheckBox.setVisibility(View.GONE);
		holder.inflaterRightOuterCheckBox.setOnClickListener(null);
		// Checked state is reset along with the listener, so the descriptor's own on/off value is
		// the only state a visible checkbox shows.
		holder.inflaterRightOuterCheckBox.setChecked(false);
		holder.inflaterRightOuterCheckBox.setPadding(0, 0, 10, 0);
		// 第1右トグルボタン
		holder.inflaterRightOuterToggleButton.setVisibility(View.GONE);
		holder.inflaterRightOuterToggleButton.setOnClickListener(null);
		// Toggle reset matches the checkbox. Visibility, checked state and listener come back only
		// through typeContent_Right_outer_toggle.
		holder.inflaterRightOuterToggleButton.setChecked(false);
		holder.inflaterRightOuterToggleButton.setPadding(0, 0, 10, 0);
		// 第1右ラジオボタン
		holder.getRightOuterRadioButton.setVisibility(View.GONE);
		holder.getRightOuterRadioButton.setOnClickListener(null);
		// Radio reset matches the checkbox and toggle, hidden and unchecked with no listener.
		holder.getRightOuterRadioButton.setChecked(false);
		holder.getRightOuterRadioButton.setPadding(0, 0, 10, 0);
		// 選択ボタン
		holder.inflaterLeftSecondLineSelectButton01.setVisibility(View.GONE);
		holder.inflaterLeftSecondLineSelectButton01.setOnClickListener(null);
		holder.inflaterLeftSecondLineSelectButton02.setVisibility(View.GONE);
		holder.inflaterLeftSecondLineSelectButton02.setOnClickListener(null);
		holder.inflaterLeftSecondLineSelectButton03.setVisibility(View.GONE);
		holder.inflaterLeftSecondLineSelectButton03.setOnClickListener(null);
		holder.inflaterLeftThirdLineSelectButton01.setVisibility(View.GONE);
		holder.inflaterLeftThirdLineSelectButton01.setOnClickListener(null);
		holder.inflaterLeftThirdLineSelectButton02.setVisibility(View.GONE);
		holder.inflaterLeftThirdLineSelectButton02.setOnClickListener(null);
		holder.inflaterLeftForthLineSelectButton01.setVisibility(View.GONE);
		holder.inflaterLeftForthLineSelectButton01.setOnClickListener(null);
		holder.inflaterLeftForthLineSelectButton02.setVisibility(View.GONE);
		holder.inflaterLeftForthLineSelectButton02.setOnClickListener(null);
		holder.inflaterSetDateButton.setVisibility(View.GONE);
		holder.inflaterSetDateButton.setOnClickListener(null);
		holder.inflaterSetTimeButton.setVisibility(View.GONE);
		holder.inflaterSetTimeButton.setOnClickListener(null);
		holder.inflaterLeftFifthLineSelectButton01.setVisibility(View.GONE);
		holder.inflaterLeftFifthLineSelectButton01.setOnClickListener(null);
		// Fifth-line toggles 01 to 05 are also unchecked here, because typeContent_SelectButton
		// only checks the selected one and has no else branch for them.
		holder.inflaterLeftFifthLineSelectButton01.setChecked(false);
		holder.inflaterLeftFifthLineSelectButton02.setVisibility(View.GONE);
		holder.inflaterLeftFifthLineSelectButton02.setOnClickListener(null);
		holder.inflaterLeftFifthLineSelectButton02.setChecked(false);
		holder.inflaterLeftFifthLineSelectButton03.setVisibility(View.GONE);
		holder.inflaterLeftFifthLineSelectButton03.setOnClickListener(null);
		holder.inflaterLeftFifthLineSelectButton03.setChecked(false);
		holder.inflaterLeftFifthLineSelectButton04.setVisibility(View.GONE);
		holder.inflaterLeftFifthLineSelectButton04.setOnClickListener(null);
		holder.inflaterLeftFifthLineSelectButton04.setChecked(false);
		holder.inflaterLeftFifthLineSelectButton05.setVisibility(View.GONE);
		holder.inflaterLeftFifthLineSelectButton05.setOnClickListener(null);
		holder.inflaterLeftFifthLineSelectButton05.setChecked(false);
		holder.inflaterLeftFifthLineSelectButton06.setVisibility(View.GONE);
		holder.inflaterLeftFifthLineSelectButton06.setOnClickListener(null);

	}
	
	/**
	 * 背景コンテンツをセットします。
	 * @param inflater
	 */
	protected void typeContentSettingBackground(DtoCommonInflater inflater){

		// 背景色/背景画像
		if (inflater.getBack_color() == R.color.black) {
			convertView.setBackgroundResource(R.color.black);
		} else if (inflater.getBack_color() == R.color.white) {
			convertView.setBackgroundResource(R.color.white);
		} else if (inflater.getBack_color() == R.color.gray) {
			convertView.setBackgroundResource(R.color.gray);
		} else if (inflater.getBack_color() == R.color.COLOR_header_background) {
			convertView.setBackgroundResource(R.color.COLOR_header_background);
		} else if (inflater.getBack_color() == R.color.COLOR_gradation_black) {
			convertView.setBackgroundResource(R.drawable.liner_background_black);
		} else if (inflater.getBack_color() == R.color.COLOR_gradation_white) {
			convertView.setBackgroundResource(R.drawable.liner_background_white);
		} else if (inflater.getBack_color() == R.color.COLOR_gradation_orange) {
			convertView.setBackgroundResource(R.drawable.liner_background_orange);
		} 
	}

	
	/**
	 * コンテンツをセットします。
	 * @param inflater
	 * @param holder
	 */
	protected void typeContentSettingAttribute(DtoCommonInflater inflater,CommonViewHolder holder) {
		
		// Fills the row from left to right. The first-line layout is applied after the left texts
		// and before the right ones, and height and background come last so they act on the
		// finished row.
		typeContent_Left_outer_text(inflater, holder);
		typeContent_Left_outer_img(inflater, holder);
		
		typeContent_Inner_Left_left_padding(inflater, holder);
		
		typeContent_Left_first_line_text(inflater, holder);
		typeContent_Left_second_line_text(inflater, holder);
		typeContent_Left_third_line_text(inflater, holder);
		typeContent_Left_fourth_line_text(inflater, holder);
		// 第1行レイアウトの設定
		if (inflater.getFirst_line_layout() != null) {
			// Replaces the shared default parameters on the first-line layout with ones the caller
			// supplied, for this row only.
			holder.inflaterFirstLayout.setLayoutParams(inflater
					.getFirst_line_layout());
		}

		typeContent_Right_first_line_text(inflater, holder);
		typeContent_Right_second_line_text(inflater, holder);
		typeContent_Right_fourth_line_text(inflater, holder);
		typeContent_Right_outer_text(inflater, holder);
		typeContent_Right_outer_img(inflater, holder);
		typeContent_Right_outer_btn(inflater, holder);
		typeContent_Right_outer_check(inflater, holder);
		typeContent_Right_outer_toggle(inflater, holder);
		typeContent_Right_outer_radio(inflater, holder);
		typeContent_SelectButton(inflater, holder);
		
		// Height 0 means no request. A non-zero value becomes the minimum height in pixels of the
		// Inflater_Common layout, not of convertView, whose minimum stays at defaultHeight.
		if(inflater.getHeight() != 0){
			
			holder.inflaterTitleView.setMinimumHeight(inflater.getHeight());
		}
		
		// For any positive value, every branch ends up using the value itself as a background
		// resource id. This runs after typeContentSettingBackground, so for a gradation id the
		// drawable chosen there is replaced by that id's color resource. Example:
		// COLOR_gradation_black first sets liner_background_black, then this sets
		// COLOR_gradation_black.
		if(inflater.getBack_color() > 0){
			// コンテンツ独自の背景を設定
			if (inflater.getBack_color() == R.color.black) {
				convertView.setBackgroundResource(R.color.black);
			} else if (inflater.getBack_color() == R.color.white) {
				convertView.setBackgroundResource(R.color.white);
			} else if (inflater.getBack_color() == R.color.gray) {
				convertView.setBackgroundResource(inflater.getBack_color());
			} else {
				convertView.setBackgroundResource(inflater.getBack_color());
			}
				
		}
	}

	protected void typeContent_Left_outer_text(DtoCommonInflater inflater,CommonViewHolder holder) {
		// A null text leaves the widget hidden from the reset. Size and color are applied only
		// when non-zero.
		if (inflater.getLeft_outer_text() != null) {
			holder.inflaterLeftOuterText.setText(inflater.getLeft_outer_text());
			holder.inflaterLeftOuterText.setVisibility(View.VISIBLE);
			if (inflater.getLeft_outer_text_size() != 0) {
				holder.inflaterLeftOuterText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getLeft_outer_text_size());
			}
			if (inflater.getLeft_outer_text_color() != 0) {
				holder.inflaterLeftOuterText.setTextColor(
						inflater.getLeft_outer_text_color());
			}
		}
	}

	protected void typeContent_Left_outer_img(DtoCommonInflater inflater,CommonViewHolder holder) {
		// Image padding is applied only to the left edge, and only when non-zero.
		if (inflater.getLeft_outer_img() != null) {
			holder.inflaterLeftOuterImg.setImageDrawable(inflater
					.getLeft_outer_img());
			holder.inflaterLeftOuterImg.setVisibility(View.VISIBLE);
			if (inflater.getLeft_outer_img_padding() != 0) {
				holder.inflaterLeftOuterImg.setPadding(
						inflater.getLeft_outer_img_padding(), 0, 0, 0);
			}
		}
	}

	protected void typeContent_Inner_Left_left_padding(DtoCommonInflater inflater,CommonViewHolder holder) {
		// Shifts the inner column right by the given pixels. A value of 0 leaves the padding the
		// view already has.
		if (inflater.getInner_layout_left_padding() != 0) {
			holder.inflaterInnerLayout.setPadding(
					inflater.getInner_layout_left_padding(), 0, 0, 0);
		}
	}

	protected void typeContent_Left_first_line_text(DtoCommonInflater inflater,CommonViewHolder holder) {
		// Text takes precedence over an image in the same slot, and the image is shown only when
		// the text is null. With text_omission the text becomes a single line ending in an
		// ellipsis.
		if (inflater.getLeft_first_line_text() != null) {
			holder.inflaterLeftFirstLineText.setText(inflater
					.getLeft_first_line_text());
			holder.inflaterLeftFirstLineText.setVisibility(View.VISIBLE);
			if (inflater.getLeft_first_line_text_size() != 0) {
				holder.inflaterLeftFirstLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getLeft_first_line_text_size());
			}
			if (inflater.getLeft_first_line_text_color() != 0) {
				holder.inflaterLeftFirstLineText.setTextColor(
						inflater.getLeft_first_line_text_color());
			}
			if (inflater.isText_omission()) {
				holder.inflaterLeftFirstLineText.setSingleLine(true);
				holder.inflaterLeftFirstLineText
						.setEllipsize(TruncateAt.END);
			}
		} else if (inflater.getLeft_first_line_img() != null) {
			holder.inflaterLeftFirstLineImg.setImageDrawable(inflater
					.getLeft_first_line_img());
			holder.inflaterLeftFirstLineImg.setVisibility(View.VISIBLE);
		}

	}

	protected void typeContent_Left_second_line_text(
			DtoCommonInflater inflater,CommonViewHolder holder) {
		// Same text-or-image rule as the first line. A non-null Seq value is applied afterwards
		// and overwrites the text. Example: text "A" with Seq "B" shows "B", using the line's text
		// size but not its text color.
		if (inflater.getLeft_second_line_text() != null) {
			holder.inflaterLeftSecondLineText.setText(inflater
					.getLeft_second_line_text());
			holder.inflaterLeftSecondLineText.setVisibility(View.VISIBLE);
			if (inflater.getLeft_second_line_text_size() != 0) {
				holder.inflaterLeftSecondLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getLeft_second_line_text_size());
			}
			if (inflater.getLeft_second_line_text_color() != 0) {
				holder.inflaterLeftSecondLineText.setTextColor(
						inflater.getLeft_second_line_text_color());
			}
			if (inflater.isText_omission()) {
				holder.inflaterLeftSecondLineText.setSingleLine(true);
				holder.inflaterLeftSecondLineText
						.setEllipsize(TruncateAt.END);
			}

		} else if (inflater.getLeft_second_line_img() != null) {
			holder.inflaterLeftSecondLineImg.setImageDrawable(inflater
					.getLeft_second_line_img());
			holder.inflaterLeftSecondLineImg.setVisibility(View.VISIBLE);
		}
		// Seq path applies the size and omission options but no color, so the color is whatever
		// the previous block or the reset left.
		if (inflater.getLeft_second_line_text_Seq() != null) {
			holder.inflaterLeftSecondLineText.setText(inflater
					.getLeft_second_line_text_Seq());
			holder.inflaterLeftSecondLineText.setVisibility(View.VISIBLE);
			if (inflater.getLeft_second_line_text_size() != 0) {
				holder.inflaterLeftSecondLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getLeft_second_line_text_size());
			}
			if (inflater.isText_omission()) {
				holder.inflaterLeftSecondLineText.setSingleLine(true);
				holder.inflaterLeftSecondLineText
						.setEllipsize(TruncateAt.END);
			}
		}
	}

	protected void typeContent_Left_third_line_text(DtoCommonInflater inflater,CommonViewHolder holder) {
		// Same structure as the second line: text or image, then a Seq value that overwrites the
		// text when present.
		if (inflater.getLeft_third_line_text() != null) {
			holder.inflaterLeftThirdLineText.setText(inflater
					.getLeft_third_line_text());
			holder.inflaterLeftThirdLineText.setVisibility(View.VISIBLE);
			if (inflater.getLeft_third_line_text_size() != 0) {
				holder.inflaterLeftThirdLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getLeft_third_line_text_size());
			}
			if (inflater.getLeft_third_line_text_color() != 0) {
				holder.inflaterLeftThirdLineText.setTextColor(
						inflater.getLeft_third_line_text_color());
			}
			if (inflater.isText_omission()) {
				holder.inflaterLeftThirdLineText.setSingleLine(true);
				holder.inflaterLeftThirdLineText
						.setEllipsize(TruncateAt.END);
			}

		} else if (inflater.getLeft_third_line_img() != null) {
			holder.inflaterLeftThirdLineImg.setImageDrawable(inflater
					.getLeft_third_line_img());
			holder.inflaterLeftThirdLineImg.setVisibility(View.VISIBLE);
		}
		if (inflater.getLeft_third_line_text_Seq() != null) {
			holder.inflaterLeftThirdLineText.setText(inflater
					.getLeft_third_line_text_Seq());
			holder.inflaterLeftThirdLineText.setVisibility(View.VISIBLE);
			if (inflater.getLeft_third_line_text_size() != 0) {
				holder.inflaterLeftThirdLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getLeft_third_line_text_size());
			}
			if (inflater.isText_omission()) {
				holder.inflaterLeftThirdLineText.setSingleLine(true);
				holder.inflaterLeftThirdLineText
						.setEllipsize(TruncateAt.END);
			}
		}
	}

	protected void typeContent_Left_fourth_line_text(DtoCommonInflater inflater,CommonViewHolder holder) {
		// Fourth line supports text or image only, with no Seq variant.
		if (inflater.getLeft_fourth_line_text() != null) {
			holder.inflaterLeftFourthLineText.setText(inflater
					.getLeft_fourth_line_text());
			holder.inflaterLeftFourthLineText.setVisibility(View.VISIBLE);
			if (inflater.getLeft_fourth_line_text_size() != 0) {
				holder.inflaterLeftFourthLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getLeft_fourth_line_text_size());
			}
			if (inflater.getLeft_fourth_line_text_color() != 0) {
				holder.inflaterLeftFourthLineText.setTextColor(
						inflater.getLeft_fourth_line_text_color());
			}
			if (inflater.isText_omission()) {
				holder.inflaterLeftFourthLineText.setSingleLine(true);
				holder.inflaterLeftFourthLineText
						.setEllipsize(TruncateAt.END);
			}

		} else if (inflater.getLeft_fourth_line_img() != null) {
			holder.inflaterLeftFourthLineImg.setImageDrawable(inflater
					.getLeft_fourth_line_img());
			holder.inflaterLeftFourthLineImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeContent_Right_first_line_text(
			DtoCommonInflater inflater,CommonViewHolder holder) {
		// Beyond the common text options, this slot accepts a gravity and its own LayoutParams. A
		// gravity of 0 is applied, because Gravity.NO_GRAVITY is 0, and only negative values are
		// skipped.
		if (inflater.getRight_first_line_text() != null) {
			holder.inflaterRightFirstLineText.setText(inflater
					.getRight_first_line_text());
			holder.inflaterRightFirstLineText.setVisibility(View.VISIBLE);
			if (inflater.getRight_first_line_text_size() != 0) {
				holder.inflaterRightFirstLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getRight_first_line_text_size());
			}
			if (inflater.getRight_first_line_text_color() != 0) {
				holder.inflaterRightFirstLineText.setTextColor(
						inflater.getRight_first_line_text_color());
			}
			if (inflater.isText_omission()) {
				holder.inflaterRightFirstLineText.setSingleLine(true);
				holder.inflaterRightFirstLineText
						.setEllipsize(TruncateAt.END);
			}
			if (inflater.getRight_first_line_gravity() >= 0) {
				holder.inflaterRightFirstLineText.setGravity(
						inflater.getRight_first_line_gravity());
			}
			// Replaces the shared default parameters for this text only. The first-line layout
			// keeps its own.
			if (inflater.getRight_first_line_layout() != null) {
				holder.inflaterRightFirstLineText.setLayoutParams(inflater
						.getRight_first_line_layout());
			}
		} else if (inflater.getRight_first_line_img() != null) {
			holder.inflaterRightFirstLineImg.setImageDrawable(inflater
					.getRight_first_line_img());
			holder.inflaterRightFirstLineImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeContent_Right_second_line_text(
			DtoCommonInflater inflater,CommonViewHolder holder) {
		// Right second and fourth lines take text or image with size and color, but no omission,
		// gravity or layout options.
		if (inflater.getRight_second_line_text() != null) {
			holder.inflaterRightSecondLineText.setText(inflater
					.getRight_second_line_text());
			holder.inflaterRightSecondLineText.setVisibility(View.VISIBLE);
			if (inflater.getRight_second_line_text_size() != 0) {
				holder.inflaterRightSecondLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getRight_second_line_text_size());
			}
			if (inflater.getRight_second_line_text_color() != 0) {
				holder.inflaterRightSecondLineText.setTextColor(
						inflater.getRight_second_line_text_color());
			}

		} else if (inflater.getRight_second_line_img() != null) {
			holder.inflaterRightSecondLineImg.setImageDrawable(inflater
					.getRight_second_line_img());
			holder.inflaterRightSecondLineImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeContent_Right_fourth_line_text(
			DtoCommonInflater inflater,CommonViewHolder holder) {
		if (inflater.getRight_fourth_line_text() != null) {
			holder.inflaterRightFourthLineText.setText(inflater
					.getRight_fourth_line_text());
			holder.inflaterRightFourthLineText.setVisibility(View.VISIBLE);
			if (inflater.getRight_fourth_line_text_size() != 0) {
				holder.inflaterRightFourthLineText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getRight_fourth_line_text_size());
			}
			if (inflater.getRight_fourth_line_text_color() != 0) {
				holder.inflaterRightFourthLineText.setTextColor(
						inflater.getRight_fourth_line_text_color());
			}

		} else if (inflater.getRight_fourth_line_img() != null) {
			holder.inflaterRightFourthLineImg.setImageDrawable(inflater
					.getRight_fourth_line_img());
			holder.inflaterRightFourthLineImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeContent_Right_outer_text(DtoCommonInflater inflater,CommonViewHolder holder) {
		// Shown only for non-null text. Size and color override the 12 dip white default only when
		// non-zero.
		if (inflater.getRight_outer_text() != null) {
			holder.inflaterRightOuterText.setText(inflater
					.getRight_outer_text());
			holder.inflaterRightOuterText.setVisibility(View.VISIBLE);
			if (inflater.getRight_outer_text_size() != 0) {
				holder.inflaterRightOuterText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP,
						inflater.getRight_outer_text_size());
			}
			if (inflater.getRight_outer_text_color() != 0) {
				holder.inflaterRightOuterText.setTextColor(
						inflater.getRight_outer_text_color());
			}
		}
	}

	protected void typeContent_Right_outer_img(DtoCommonInflater inflater,CommonViewHolder holder) {
		// This image's padding goes on the top edge, unlike the left image, whose padding goes on
		// the left.
		if (inflater.getRight_outer_img() != null) {
			holder.inflaterRightOuterImg.setImageDrawable(inflater
					.getRight_outer_img());
			holder.inflaterRightOuterImg.setVisibility(View.VISIBLE);
			if (inflater.getRight_outer_img_padding() != 0) {
				holder.inflaterRightOuterImg.setPadding(0,
						inflater.getRight_outer_img_padding(), 0, 0);
			}
			// With the bracket flag, both brackets become visible and the right bracket receives
			// the configured right padding. The reset branch hides them again on reuse.
			if (inflater.isRight_outer_img_bracket()) {
				holder.inflaterRightInnerBracket.setPadding(0,
						0,
						inflater.getRight_outer_img_bracket_padding(), 0);
				holder.inflaterLeftInnerBracket.setVisibility(View.VISIBLE);
				holder.inflaterRightInnerBracket.setVisibility(View.VISIBLE);
			}
			if (inflater.isRight_outer_img_click()) {
				// Final copies are required for the anonymous listener, and they pin the row this
				// view was bound to. The click is reported with id -1, which lets the item-click
				// handler tell it apart from the id 0 used by the right-side controls.
				final ViewGroup p = parent;
				final int pos = position;
				holder.inflaterRightOuterImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((ListView) p).performItemClick(v, pos, -1);
					}
				});
			}
		}
	}

	protected void typeContent_Right_outer_btn(DtoCommonInflater inflater,CommonViewHolder holder) {
		// Button text and background are replaced only when the descriptor supplies them,
		// otherwise the button keeps what it already shows. A listener reporting id 0 is always
		// attached while the button is visible.
		if (inflater.isRight_outer_btn()) {
			holder.inflaterRightOuterButton.setVisibility(View.VISIBLE);
			if (inflater.getRight_outer_btn_text() != null) {
				holder.inflaterRightOuterButton.setText(inflater
						.getRight_outer_btn_text());
			}
			if (inflater.getRight_outer_btn_text_color() != 0) {
				holder.inflaterRightOuterButton.setTextColor(
						inflater.getRight_outer_btn_text_color());
			}
			if (inflater.getRight_outer_btn_backimg() != null) {
				holder.inflaterRightOuterButton.setBackgroundDrawable(inflater
						.getRight_outer_btn_backimg());
			}
			final ViewGroup p = parent;
			final int pos = position;
			holder.inflaterRightOuterButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((ListView) p).performItemClick(v, pos, 0);
				}
			});
		}
	}

	protected void typeContent_Right_outer_check(DtoCommonInflater inflater,CommonViewHolder holder) {
		if (inflater.isRight_outer_check()) {
			holder.inflaterRightOuterCheckBox.setVisibility(View.VISIBLE);
			// Checked state comes from the descriptor. The listener does not write it back, so the
			// item-click handler must read the new state from the clicked view.
			holder.inflaterRightOuterCheckBox.setChecked(inflater
					.isRight_outer_check_on());
			final ViewGroup p = parent;
			final int pos = position;
			holder.inflaterRightOuterCheckBox
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((ListView) p).performItemClick(v, pos, 0);
						}
					});
		}
	}

	protected void typeContent_Right_outer_toggle(DtoCommonInflater inflater,CommonViewHolder holder) {
		if (inflater.isRight_outer_toggle()) {
			holder.inflaterRightOuterToggleButton.setVisibility(View.VISIBLE);
			// Toggle's background is taken from the same right_outer_btn_backimg value that the
			// outer button uses.
			holder.inflaterRightOuterToggleButton.setChecked(inflater
					.isRight_outer_toggle_on());
			holder.inflaterRightOuterToggleButton
					.setBackgroundDrawable(inflater
							.getRight_outer_btn_backimg());
			final ViewGroup p = parent;
			final int pos = position;
			holder.inflaterRightOuterToggleButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((ListView) p).performItemClick(v, pos, 0);
						}
					});
		}
	}

	protected void typeContent_Right_outer_radio(DtoCommonInflater inflater,CommonViewHolder holder) {
		if (inflater.isRight_outer_radio()) {
			holder.getRightOuterRadioButton.setVisibility(View.VISIBLE);
			holder.getRightOuterRadioButton.setChecked(inflater
					.isRight_outer_radio_on());
			// A focusable widget inside a ListView row stops the row itself from receiving item
			// clicks, so the radio is made non-focusable.
			holder.getRightOuterRadioButton.setFocusable(false);
			final ViewGroup p = parent;
			final int pos = position;
			holder.getRightOuterRadioButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Forces the radio on, so clicking an already selected radio keeps it
							// selected, then reports the click with id 0.
							if (v instanceof RadioButton) {
								((RadioButton) v).setChecked(true);
							}
							((ListView) p).performItemClick(v, pos, 0);
						}
					});
		}
	}

	// 第2行選択ボタン、第3～4行選択ボタン、日付・時刻入力ボタン、第5行選択ボタン
	protected void typeContent_SelectButton(final DtoCommonInflater inf,
			final CommonViewHolder holder) {
		// Final copies shared by every listener below. They pin this row's parent and position for
		// clicks that arrive later.
		final ViewGroup p = parent;
		final int pos = position;
		// 第2行ラジオボタン表示
		if (inf.is_left_second_line_select_button_01()) {
			holder.inflaterLeftSecondLineSelectButton01
					.setVisibility(View.VISIBLE);
			holder.inflaterLeftSecondLineSelectButton01.setText(inf
					.get_left_second_line_select_button_01_name());
		}
		if (inf.is_left_second_line_select_button_02()) {
			holder.inflaterLeftSecondLineSelectButton02
					.setVisibility(View.VISIBLE);
			holder.inflaterLeftSecondLineSelectButton02.setText(inf
					.get_left_second_line_select_button_02_name());
		}
		if (inf.is_left_second_line_select_button_03()) {
			holder.inflaterLeftSecondLineSelectButton03
					.setVisibility(View.VISIBLE);
			holder.inflaterLeftSecondLineSelectButton03.setText(inf
					.get_left_second_line_select_button_03_name());
		}

		// クォーター選択ボタン　第3行
		if (inf.is_quarter_select_button_01()) {
			holder.inflaterLeftThirdLineSelectButton01
					.setVisibility(View.VISIBLE);
			holder.inflaterLeftThirdLineSelectButton01.setText(inf
					.get_quarter_select_button_01_name());
			// Text, textOn and textOff get the same name, so the label does not change when the
			// toggle is switched on or off.
			holder.inflaterLeftThirdLineSelectButton01.setTextOn(inf
					.get_quarter_select_button_01_name());
			holder.inflaterLeftThirdLineSelectButton01.setTextOff(inf
					.get_quarter_select_button_01_name());
			holder.inflaterLeftThirdLineSelectButton01
					.setGravity(Gravity.CENTER);
			// The four quarter toggles form one group whose selection is the descriptor's index 0
			// to 3. The else branch is needed because the reset branch does not uncheck them.
			// Example: index 2 checks only the first fourth-line toggle.
			if (inf.get_quarter_select_button_num() == 0) {
				holder.inflaterLeftThirdLineSelectButton01.setChecked(true);
			} else {
				holder.inflaterLeftThirdLineSelectButton01.setChecked(false);
			}
			holder.inflaterLeftThirdLineSelectButton01
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stores the choice in the descriptor first, so it survives recycling.
							// It then checks this toggle and unchecks the other three directly on
							// the holder's widgets, without rebinding the row, and reports the
							// click with id -1.
							inf.set_quarter_select_button_num(0);
							holder.inflaterLeftThirdLineSelectButton01
									.setChecked(true);
							holder.inflaterLeftThirdLineSelectButton02
									.setChecked(false);
							holder.inflaterLeftForthLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftForthLineSelectButton02
									.setChecked(false);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}
		if (inf.is_quarter_select_button_02()) {
			holder.inflaterLeftThirdLineSelectButton02
					.setVisibility(View.VISIBLE);
			holder.inflaterLeftThirdLineSelectButton02.setText(inf
					.get_quarter_select_button_02_name());
			holder.inflaterLeftThirdLineSelectButton02.setTextOn(inf
					.get_quarter_select_button_02_name());
			holder.inflaterLeftThirdLineSelectButton02.setTextOff(inf
					.get_quarter_select_button_02_name());
			holder.inflaterLeftThirdLineSelectButton02
					.setGravity(Gravity.CENTER);
			if (inf.get_quarter_select_button_num() == 1) {
				holder.inflaterLeftThirdLineSelectButton02.setChecked(true);
			} else {
				holder.inflaterLeftThirdLineSelectButton02.setChecked(false);
			}
			holder.inflaterLeftThirdLineSelectButton02
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same group handling as index 0, recording index 1 for the second
							// third-line toggle.
							inf.set_quarter_select_button_num(1);
							holder.inflaterLeftThirdLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftThirdLineSelectButton02
									.setChecked(true);
							holder.inflaterLeftForthLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftForthLineSelectButton02
									.setChecked(false);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		// クォーター選択ボタン　第4行
		if (inf.is_quarter_select_button_03()) {
			holder.inflaterLeftForthLineSelectButton01
					.setVisibility(View.VISIBLE);
			holder.inflaterLeftForthLineSelectButton01.setText(inf
					.get_quarter_select_button_03_name());
			holder.inflaterLeftForthLineSelectButton01.setTextOn(inf
					.get_quarter_select_button_03_name());
			holder.inflaterLeftForthLineSelectButton01.setTextOff(inf
					.get_quarter_select_button_03_name());
			holder.inflaterLeftForthLineSelectButton01
					.setGravity(Gravity.CENTER);
			if (inf.get_quarter_select_button_num() == 2) {
				holder.inflaterLeftForthLineSelectButton01.setChecked(true);
			} else {
				holder.inflaterLeftForthLineSelectButton01.setChecked(false);
			}
			holder.inflaterLeftForthLineSelectButton01
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Index 2 belongs to the first fourth-line toggle, which continues the
							// same four-way group.
							inf.set_quarter_select_button_num(2);
							holder.inflaterLeftThirdLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftThirdLineSelectButton02
									.setChecked(false);
							holder.inflaterLeftForthLineSelectButton01
									.setChecked(true);
							holder.inflaterLeftForthLineSelectButton02
									.setChecked(false);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}
		if (inf.is_quarter_select_button_04()) {
			holder.inflaterLeftForthLineSelectButton02
					.setVisibility(View.VISIBLE);
			holder.inflaterLeftForthLineSelectButton02.setText(inf
					.get_quarter_select_button_04_name());
			holder.inflaterLeftForthLineSelectButton02.setTextOn(inf
					.get_quarter_select_button_04_name());
			holder.inflaterLeftForthLineSelectButton02.setTextOff(inf
					.get_quarter_select_button_04_name());
			holder.inflaterLeftForthLineSelectButton02
					.setGravity(Gravity.CENTER);
			if (inf.get_quarter_select_button_num() == 3) {
				holder.inflaterLeftForthLineSelectButton02.setChecked(true);
			} else {
				holder.inflaterLeftForthLineSelectButton02.setChecked(false);
			}
			holder.inflaterLeftForthLineSelectButton02
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Index 3 is the last member of the quarter group.
							inf.set_quarter_select_button_num(3);
							holder.inflaterLeftThirdLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftThirdLineSelectButton02
									.setChecked(false);
							holder.inflaterLeftForthLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftForthLineSelectButton02
									.setChecked(true);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		// 日付入力ボタン
		if (inf.is_inflaterSetDateButton()) {
			holder.inflaterSetDateButton.setVisibility(View.VISIBLE);
			holder.inflaterSetDateButton.setText(inf
					.get_set_inflaterSetDateButton_name());
			holder.inflaterSetDateButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sets a flag in the descriptor before reporting the click, so the
							// item-click handler can tell a date-button press from an ordinary row
							// click at the same position.
							inf.setInflaterSetDateButtonClickedFlag(true);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}
		// 時刻入力ボタン
		if (inf.is_inflaterSetTimeButton()) {
			holder.inflaterSetTimeButton.setVisibility(View.VISIBLE);
			holder.inflaterSetTimeButton.setText(inf
					.get_set_inflaterSetTimeButton_name());
			holder.inflaterSetTimeButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Time button uses the same flag-then-forward pattern, with its own
							// flag.
							inf.setinflaterSetTimeButtonClickedFlag(true);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		// 第5行選択ボタン
		if (inf.is_left_fifth_line_select_button_01()) {
			holder.inflaterLeftFifthLineSelectButton01.setVisibility(View.VISIBLE);
			holder.inflaterLeftFifthLineSelectButton01.setText(inf
					.get_left_fifth_line_select_button_01_name());
			holder.inflaterLeftFifthLineSelectButton01.setTextOn(inf
					.get_left_fifth_line_select_button_01_name());
			holder.inflaterLeftFifthLineSelectButton01.setTextOff(inf
					.get_left_fifth_line_select_button_01_name());
			holder.inflaterLeftFifthLineSelectButton01
					.setGravity(Gravity.CENTER);
			// Fifth-line toggles 01 to 05 form a group indexed 0 to 4. There is no else branch: a
			// recycled row relies on the reset unchecking them, and a fresh row relies on the
			// layout's default.
			if (inf.get_left_fifth_line_select_button_num() == 0) {
				holder.inflaterLeftFifthLineSelectButton01.setChecked(true);
			}
			holder.inflaterLeftFifthLineSelectButton01
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records index 0, then checks toggle 01 and unchecks 02 to 05 before
							// forwarding the click with id -1.
							inf.set_left_fifth_line_select_button_num(0);
							holder.inflaterLeftFifthLineSelectButton01
									.setChecked(true);
							holder.inflaterLeftFifthLineSelectButton02
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton03
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton04
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton05
									.setChecked(false);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		if (inf.is_left_fifth_line_select_button_02()) {
			holder.inflaterLeftFifthLineSelectButton02.setVisibility(View.VISIBLE);
			holder.inflaterLeftFifthLineSelectButton02.setText(inf
					.get_left_fifth_line_select_button_02_name());
			holder.inflaterLeftFifthLineSelectButton02.setTextOn(inf
					.get_left_fifth_line_select_button_02_name());
			holder.inflaterLeftFifthLineSelectButton02.setTextOff(inf
					.get_left_fifth_line_select_button_02_name());
			holder.inflaterLeftFifthLineSelectButton02
					.setGravity(Gravity.CENTER);
			if (inf.get_left_fifth_line_select_button_num() == 1) {
				holder.inflaterLeftFifthLineSelectButton02.setChecked(true);
			}
			holder.inflaterLeftFifthLineSelectButton02
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records index 1 and leaves only toggle 02 checked.
							inf.set_left_fifth_line_select_button_num(1);
							holder.inflaterLeftFifthLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton02
									.setChecked(true);
							holder.inflaterLeftFifthLineSelectButton03
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton04
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton05
									.setChecked(false);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		if (inf.is_left_fifth_line_select_button_03()) {
			holder.inflaterLeftFifthLineSelectButton03.setVisibility(View.VISIBLE);
			holder.inflaterLeftFifthLineSelectButton03.setText(inf
					.get_left_fifth_line_select_button_03_name());
			holder.inflaterLeftFifthLineSelectButton03.setTextOn(inf
					.get_left_fifth_line_select_button_03_name());
			holder.inflaterLeftFifthLineSelectButton03.setTextOff(inf
					.get_left_fifth_line_select_button_03_name());
			holder.inflaterLeftFifthLineSelectButton03
					.setGravity(Gravity.CENTER);
			if (inf.get_left_fifth_line_select_button_num() == 2) {
				holder.inflaterLeftFifthLineSelectButton03.setChecked(true);
			}
			holder.inflaterLeftFifthLineSelectButton03
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records index 2 and leaves only toggle 03 checked.
							inf.set_left_fifth_line_select_button_num(2);
							holder.inflaterLeftFifthLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton02
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton03
									.setChecked(true);
							holder.inflaterLeftFifthLineSelectButton04
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton05
									.setChecked(false);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		if (inf.is_left_fifth_line_select_button_04()) {
			holder.inflaterLeftFifthLineSelectButton04.setVisibility(View.VISIBLE);
			holder.inflaterLeftFifthLineSelectButton04.setText(inf
					.get_left_fifth_line_select_button_04_name());
			holder.inflaterLeftFifthLineSelectButton04.setTextOn(inf
					.get_left_fifth_line_select_button_04_name());
			holder.inflaterLeftFifthLineSelectButton04.setTextOff(inf
					.get_left_fifth_line_select_button_04_name());
			holder.inflaterLeftFifthLineSelectButton04
					.setGravity(Gravity.CENTER);
			if (inf.get_left_fifth_line_select_button_num() == 3) {
				holder.inflaterLeftFifthLineSelectButton04.setChecked(true);
			}
			holder.inflaterLeftFifthLineSelectButton04
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records index 3 and leaves only toggle 04 checked.
							inf.set_left_fifth_line_select_button_num(3);
							holder.inflaterLeftFifthLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton02
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton03
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton04
									.setChecked(true);
							holder.inflaterLeftFifthLineSelectButton05
									.setChecked(false);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		if (inf.is_left_fifth_line_select_button_05()) {
			holder.inflaterLeftFifthLineSelectButton05.setVisibility(View.VISIBLE);
			holder.inflaterLeftFifthLineSelectButton05.setText(inf
					.get_left_fifth_line_select_button_05_name());
			holder.inflaterLeftFifthLineSelectButton05.setTextOn(inf
					.get_left_fifth_line_select_button_05_name());
			holder.inflaterLeftFifthLineSelectButton05.setTextOff(inf
					.get_left_fifth_line_select_button_05_name());
			holder.inflaterLeftFifthLineSelectButton05
					.setGravity(Gravity.CENTER);
			if (inf.get_left_fifth_line_select_button_num() == 4) {
				holder.inflaterLeftFifthLineSelectButton05.setChecked(true);
			}
			holder.inflaterLeftFifthLineSelectButton05
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records index 4 and leaves only toggle 05 checked.
							inf.set_left_fifth_line_select_button_num(4);
							holder.inflaterLeftFifthLineSelectButton01
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton02
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton03
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton04
									.setChecked(false);
							holder.inflaterLeftFifthLineSelectButton05
									.setChecked(true);
							((ListView) p).performItemClick(v, pos, -1);
						}
					});
		}

		if (inf.is_left_fifth_line_select_button_06()) {
			// Toggle 06 is only shown, labeled and centered. It gets no checked state or listener
			// here, and the handlers of toggles 01 to 05 never touch it.
			holder.inflaterLeftFifthLineSelectButton06.setVisibility(View.VISIBLE);
			holder.inflaterLeftFifthLineSelectButton06.setText(inf
					.get_left_fifth_line_select_button_06_name());
			holder.inflaterLeftFifthLineSelectButton06
					.setGravity(Gravity.CENTER);
		}

	}

	/**
	 * 簡易インフレータの設定を行います。
	 */
	protected void typeSimpleSetting() {
		
		// Inflates a new simple layout on every call and ignores any recycled view, so no reset
		// step or holder is needed. Every helper below reads and casts the descriptor at position
		// again.
		convertView = layoutInflater.inflate(R.layout.inflater_simple, null);

		// 左外アイコン
		typeSimple_LeftOuterImg();
		// 左内テキストorアイコン
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftInnerText() != null) {
			// Text is preferred over the image for each inner slot. When both are null, the slot
			// keeps its XML visibility.
			typeSimple_LeftInnerText();
		} else if (((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftInnerImg() != null) {
			typeSimple_LeftInnerImg();
		}
		// 右内テキストorアイコン
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightInnerText() != null) {
			typeSimple_RightInnerText();
		} else if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightInnerImg() != null) {
			typeSimple_RightInnerImg();
		}
		// 右外テキスト、アイコン、ボタンなど
		typeSimple_RightOuterText();
		typeSimple_RightOuterImg();
		typeSimple_RightOuterCheckBox();
		typeSimple_RightOuterToggleButton();
		typeSimple_RightOuterRadioButton();

		typeSimple_BackGround();

	}

	protected void typeSimple_LeftOuterImg() {
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftOuterImg() != null) {
			ImageView iconImg = (ImageView) convertView
					.findViewById(R.id.Left_Outer_Img);
			iconImg.setImageDrawable(((DtoSimplelineInflater) listDtoInflater.get(position))
					.getLeftOuterImg());
			iconImg.setVisibility(View.VISIBLE);
			// Left outer image takes left padding only when it is non-zero.
			if (((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftPadding() != 0) {
				iconImg.setPadding(((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftPadding(),
						0, 0, 0);
			}
		}
	}

	protected void typeSimple_LeftInnerText() {
		TextView innerText = (TextView) convertView
				.findViewById(R.id.Left_Inner_Text);
		innerText
				.setText(((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftInnerText());
		innerText.setVisibility(View.VISIBLE);
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftInnerTextSize() != 0) {
			innerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftInnerTextSize());
		}
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getLeftInnerTextColor() != 0) {
			innerText.setTextColor(((DtoSimplelineInflater) listDtoInflater.get(position))
					.getLeftInnerTextColor());
		}
	}

	protected void typeSimple_LeftInnerImg() {
		ImageView innerImg = (ImageView) convertView
				.findViewById(R.id.Left_Inner_Img);
		innerImg.setImageDrawable(((DtoSimplelineInflater) listDtoInflater.get(position))
				.getLeftInnerImg());
		innerImg.setVisibility(View.VISIBLE);
	}

	protected void typeSimple_RightInnerText() {
		TextView innerText = (TextView) convertView
				.findViewById(R.id.Right_Inner_Text);
		innerText.setText((((DtoSimplelineInflater) listDtoInflater.get(position)).getRightInnerText()));
		innerText.setVisibility(View.VISIBLE);
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightInnerTextSize() != 0) {
			innerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					((DtoSimplelineInflater) listDtoInflater.get(position)).getRightInnerTextSize());
		}
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightInnerTextColor() != 0) {
			innerText.setTextColor(((DtoSimplelineInflater) listDtoInflater.get(position))
					.getRightInnerTextColor());
		}
	}

	protected void typeSimple_RightInnerImg() {
		ImageView innerImg = (ImageView) convertView
				.findViewById(R.id.Right_Inner_Img);
		innerImg.setImageDrawable(((DtoSimplelineInflater) listDtoInflater.get(position))
				.getRightInnerImg());
		innerImg.setVisibility(View.VISIBLE);
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getBracket()) {
			TextView leftInnerBracket = (TextView) convertView
					.findViewById(R.id.Left_Bracket);
			// With the bracket flag, the left bracket gets a fixed 100 px left padding and both
			// brackets are shown around the right inner image.
			leftInnerBracket.setPadding(100, 0, 0, 0);
			TextView rightInnerBracket = (TextView) convertView
					.findViewById(R.id.Right_Bracket);
			leftInnerBracket.setVisibility(View.VISIBLE);
			rightInnerBracket.setVisibility(View.VISIBLE);
		}
	}

	protected void typeSimple_RightOuterText() {
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightOuterText() != null) {
			TextView rightOuterText = (TextView) convertView
					.findViewById(R.id.Right_Outer_Text);
			
			rightOuterText.setText(((DtoSimplelineInflater) listDtoInflater.get(position))
					.getRightOuterText());
			rightOuterText.setVisibility(View.VISIBLE);
			if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightOuterTextSize() != 0) {
				rightOuterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						((DtoSimplelineInflater) listDtoInflater.get(position))
								.getRightOuterTextSize());
			}
			if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightOuterTextColor() != 0) {
				rightOuterText.setTextColor(((DtoSimplelineInflater) listDtoInflater.get(position))
						.getRightOuterTextColor());
			}
		}
	}

	protected void typeSimple_RightOuterImg() {
		if (((DtoSimplelineInflater) listDtoInflater.get(position)).getRightOuterImg() != null) {
			ImageView rightOuterImg = (ImageView) convertView
					.findViewById(R.id.Right_Outer_Img);
			rightOuterImg.setImageDrawable(((DtoSimplelineInflater) listDtoInflater.get(position))
					.getRightOuterImg());
			rightOuterImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeSimple_RightOuterCheckBox() {
		// Checkbox and toggle below both take their checked state from the same
		// isRight_outer_check_onoff value and report clicks with id 0.
		if ((((DtoSimplelineInflater) listDtoInflater.get(position)).getRightCheckBox())) {
			CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.Right_Outer_Check);
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(((DtoSimplelineInflater) listDtoInflater
					.get(position)).isRight_outer_check_onoff());
			final ViewGroup p = parent;
			final int pos = position;
			checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((ListView) p).performItemClick(v, pos, 0);
				}
			});
		}
	}

	protected void typeSimple_RightOuterToggleButton() {
		if ((((DtoSimplelineInflater) listDtoInflater.get(position)).getRightToggleButton())) {
			ToggleButton toggleBtn = (ToggleButton) convertView
					.findViewById(R.id.Right_Outer_Toggle);
			toggleBtn.setVisibility(View.VISIBLE);
			toggleBtn
					.setChecked(((DtoSimplelineInflater) listDtoInflater.get(position))
							.isRight_outer_check_onoff());
			final ViewGroup p = parent;
			final int pos = position;
			toggleBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((ListView) p).performItemClick(v, pos, 0);
				}
			});
		}
	}

	protected void typeSimple_RightOuterRadioButton() {
		// Radio is only made visible. No checked state or listener is set.
		if ((((DtoSimplelineInflater) listDtoInflater.get(position)).getRightRadioButton())) {
			RadioButton radioButton = (RadioButton) convertView
					.findViewById(R.id.Right_Outer_Radio);
			radioButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only black, white and gray are recognized here. Any other value keeps the layout's own
	 * background.
	 */
	protected void typeSimple_BackGround() {
		// 背景色/背景画像
		if ((((DtoSimplelineInflater) listDtoInflater.get(position)).getBackGroundColor() == R.color.black)) {
			convertView.setBackgroundResource(R.color.black);
		} else if (((DtoSimplelineInflater) listDtoInflater.get(position)).getBackGroundColor() == R.color.white) {
			convertView.setBackgroundResource(R.color.white);
		} else if (((DtoSimplelineInflater) listDtoInflater.get(position)).getBackGroundColor() == R.color.gray) {
			convertView.setBackgroundResource(R.color.gray);
		}
	}

	protected void typeTowlineSetting() {
		
		// Two-line rows also inflate a new layout every time and re-read the descriptor in each
		// helper.
		convertView = layoutInflater.inflate(R.layout.inflater_twoline, null);
	
		// 左外アイコン
		typeTowline_LeftOuterImg();

		// 左内上テキストorアイコン
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerUpperText() != null) {
			// Four inner slots, upper and lower on each side, each prefer text over image.
			typeTowline_LeftInnerUpperText();
		} else if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerUpperImg() != null) {
			typeTowline_LeftInnerUpperImg();
		}
		// 右内上テキストorアイコン
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerUpperText() != null) {
			typeTowline_RightInnerUpperText();
		} else if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerUpperImg() != null) {
			typeTowline_RightInnerUpperImg();
		}
		
		// 左内下テキストorアイコン
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerLowerText() != null) {
			typeTowline_LeftInnerLowerText();
		} else if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerLowerImg() != null) {
			typeTowline_LeftInnerLowerImg();
		}

		
		// 右内下テキストorアイコン
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerLowerText() != null) {
			typeTowline_RightInnerLowerText();
		} else if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerLowerImg() != null) {
			typeTowline_RightInnerLowerImg();
		}

		// 右外アイコン、ボタンなど
		typeTowline_RightOuterImg();
		typeTowline_RightOuterCheckBox();
		typeTowline_RightOuterToggleButton();

		// 背景色/背景画像
		typeTowline_Background();

	}

	protected void typeTowline_LeftOuterImg() {
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftOuterImg() != null) {
			ImageView leftOuterImg =  (ImageView) convertView.findViewById(R.id.Left_Outer_Img);
			leftOuterImg.setImageDrawable(((DtoTwolineInflater) listDtoInflater.get(position)).getLeftOuterImg());
			leftOuterImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeTowline_LeftInnerUpperText() {
		TextView leftInnerUpperText = (TextView) convertView
				.findViewById(R.id.Left_Inner_Upper_Text);
		leftInnerUpperText.setText(((DtoTwolineInflater) listDtoInflater.get(position))
				.getLeftInnerUpperText());
		leftInnerUpperText.setVisibility(View.VISIBLE);
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerUpperTextSize() != 0) {
			leftInnerUpperText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerUpperTextSize());
		}
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerUpperTextColor() != 0) {
			leftInnerUpperText.setTextColor(((DtoTwolineInflater) listDtoInflater.get(position))
					.getLeftInnerUpperTextColor());
		}
	}

	protected void typeTowline_LeftInnerUpperImg() {
		ImageView leftInnerUpperImg = (ImageView) convertView
				.findViewById(R.id.Left_Inner_Upper_Img);
		leftInnerUpperImg.setImageDrawable(((DtoTwolineInflater) listDtoInflater.get(position))
				.getLeftInnerUpperImg());
		leftInnerUpperImg.setVisibility(View.VISIBLE);
	}

	protected void typeTowline_RightInnerUpperText() {
		TextView rightInnerUpperText = (TextView) convertView
				.findViewById(R.id.Right_Inner_Upper_Text);
		rightInnerUpperText.setText(((DtoTwolineInflater) listDtoInflater.get(position))
				.getRightInnerUpperText());
		rightInnerUpperText.setVisibility(View.VISIBLE);
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerUpperTextSize() != 0) {
			rightInnerUpperText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerUpperTextSize());
		}
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerUpperTextColor() != 0) {
			rightInnerUpperText.setTextColor(((DtoTwolineInflater) listDtoInflater.get(position))
					.getRightInnerUpperTextColor());
		}
	}

	protected void typeTowline_RightInnerUpperImg() {
		ImageView rightInnerUpperImg = (ImageView) convertView
				.findViewById(R.id.Right_Inner_Upper_Img);
		rightInnerUpperImg.setImageDrawable(((DtoTwolineInflater) listDtoInflater.get(position))
				.getRightInnerUpperImg());
		rightInnerUpperImg.setVisibility(View.VISIBLE);
		// With the bracket flag, the brackets are shown with a fixed 100 px left padding on the
		// left one. Without it, the image itself gets 30 px of left padding.
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getBracket()) {
			TextView leftJsonInnerBracket = (TextView) convertView
					.findViewById(R.id.Left_Bracket);
			leftJsonInnerBracket.setPadding(100, 0, 0, 0);
			TextView rightJsonInnerBracket = (TextView) convertView
					.findViewById(R.id.Right_Bracket);
			leftJsonInnerBracket.setVisibility(View.VISIBLE);
			rightJsonInnerBracket.setVisibility(View.VISIBLE);
		} else {
			rightInnerUpperImg.setPadding(30, 0, 0, 0);
		}
	}

	protected void typeTowline_LeftInnerLowerText() {
		TextView leftInnerLowerText = (TextView) convertView
				.findViewById(R.id.Left_Inner_Lower_Text);
		leftInnerLowerText.setText(((DtoTwolineInflater) listDtoInflater.get(position))
				.getLeftInnerLowerText());
		leftInnerLowerText.setVisibility(View.VISIBLE);
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerLowerTextSize() != 0) {
			leftInnerLowerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerLowerTextSize());
		}
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getLeftInnerLowerTextColor() != 0) {
			leftInnerLowerText.setTextColor(((DtoTwolineInflater) listDtoInflater.get(position))
					.getLeftInnerLowerTextColor());
		}
	}

	protected void typeTowline_LeftInnerLowerImg() {
		ImageView leftInnerLowerImg = (ImageView) convertView
				.findViewById(R.id.Left_Inner_Lower_Img);
		leftInnerLowerImg.setImageDrawable(((DtoTwolineInflater) listDtoInflater.get(position))
				.getLeftInnerLowerImg());
		leftInnerLowerImg.setVisibility(View.VISIBLE);
	}

	protected void typeTowline_RightInnerLowerText() {
		TextView rightInnerLowerText = (TextView) convertView
				.findViewById(R.id.Right_Inner_Lower_Text);
		rightInnerLowerText.setText(((DtoTwolineInflater) listDtoInflater.get(position))
				.getRightInnerLowerText());
		rightInnerLowerText.setVisibility(View.VISIBLE);
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerLowerTextSize() != 0) {
			rightInnerLowerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerLowerTextSize());
		}
		if (((DtoTwolineInflater) listDtoInflater.get(position)).getRightInnerLowerTextColor() != 0) {
			rightInnerLowerText.setTextColor(((DtoTwolineInflater) listDtoInflater.get(position))
					.getRightInnerLowerTextColor());
		}
	}

	protected void typeTowline_RightInnerLowerImg() {
		ImageView rightInnerLowerImg = (ImageView) convertView
				.findViewById(R.id.Right_Inner_Lower_Img);
		rightInnerLowerImg.setImageDrawable(((DtoTwolineInflater) listDtoInflater.get(position))
				.getRightInnerLowerImg());
		rightInnerLowerImg.setVisibility(View.VISIBLE);
	}

	protected void typeTowline_RightOuterImg() {
		if (((DtoTwolineInflater) listDtoInflater.get(position))
				.getRightOuterImg() != null) {
			ImageView rightOuterImg = (ImageView) convertView.findViewById(R.id.Right_Outer_Img);
			rightOuterImg.setImageDrawable(((DtoTwolineInflater) listDtoInflater.get(position)).getRightOuterImg());
			rightOuterImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeTowline_RightOuterCheckBox() {
		if ((((DtoTwolineInflater) listDtoInflater.get(position))
				.getRightCheckBox())) {
			CheckBox rightOuterCheckBox = (CheckBox) convertView
					.findViewById(R.id.Right_Outer_Check);
			rightOuterCheckBox.setVisibility(View.VISIBLE);
			rightOuterCheckBox
					.setChecked(((DtoTwolineInflater) listDtoInflater.get(position))
							.isRight_outer_check_onoff());
			final ViewGroup p = parent;
			final int pos = position;
			rightOuterCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((ListView) p).performItemClick(v, pos, 0);
				}
			});
		}
	}

	/**
	 * Toggle is only made visible, with no checked state or listener, unlike the checkbox above.
	 */
	protected void typeTowline_RightOuterToggleButton() {
		if ((((DtoTwolineInflater) listDtoInflater.get(position))
				.getRightToggleButton())) {
			ToggleButton rightOuterToggleButton = (ToggleButton) convertView
					.findViewById(R.id.Right_Outer_Toggle);
			rightOuterToggleButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same three-color mapping as the simple row.
	 */
	protected void typeTowline_Background() {
		// 背景色/背景画像
		if ((((DtoTwolineInflater) listDtoInflater.get(position)).getBackGroundColor() == R.color.black)) {
			convertView.setBackgroundResource(R.color.black);
		} else if (((DtoTwolineInflater) listDtoInflater.get(position)).getBackGroundColor() == R.color.white) {
			convertView.setBackgroundResource(R.color.white);
		} else if (((DtoTwolineInflater) listDtoInflater.get(position)).getBackGroundColor() == R.color.gray) {
			convertView.setBackgroundResource(R.color.gray);
		}
	}

	/**
	 * 3行インフレータの設定
	 */
	protected void typeThreelineSetting() {
		
		// Three-line rows also inflate a new layout every time. Name and both texts are written
		// unconditionally.
		convertView =  layoutInflater.inflate(R.layout.inflater_threeline, null);

		// 左アイコン
		typeThreeline_LeftImg();

		// テキスト類
		typeThreeline_Name();
		typeThreeline_Text();
		typeThreeline_Text2();

		// 右アイコン
		typeThreeline_RightImg();

	}

	protected void typeThreeline_LeftImg() {
		if (((DtoThreelineInflater) listDtoInflater.get(position)).getLeftImg() != null) {
			ImageView leftImg = (ImageView) convertView
					.findViewById(R.id.leftIcon);
			leftImg.setImageDrawable(((DtoThreelineInflater) listDtoInflater
					.get(position)).getLeftImg());
			leftImg.setVisibility(View.VISIBLE);
		}
	}

	protected void typeThreeline_Name() {
		// Name is set even when null, which clears the view, and long names are cut with an ending
		// ellipsis.
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(((DtoThreelineInflater) listDtoInflater.get(position))
				.getName());
		name.setEllipsize(TruncateAt.END);
	}
	protected void typeThreeline_Text() {
		TextView text = (TextView) convertView.findViewById(R.id.text);
		// Text is set once unconditionally and again when non-null, when it is also made visible
		// and given its color if that is non-zero. Both lookups return the same view.
		text.setText(((DtoThreelineInflater) listDtoInflater.get(position))
				.getText());
		text.setEllipsize(TruncateAt.END);
		if (((DtoThreelineInflater) listDtoInflater.get(position)).getText() != null) {
			TextView json_text = (TextView) convertView
					.findViewById(R.id.text);
			json_text.setText(((DtoThreelineInflater) listDtoInflater
					.get(position)).getText());
			json_text.setVisibility(View.VISIBLE);
			if (((DtoThreelineInflater) listDtoInflater.get(position))
					.getText_color() != 0) {
				json_text.setTextColor(((DtoThreelineInflater) listDtoInflater
						.get(position)).getText_color());
			}
		}
	}
	protected void typeThreeline_Text2() {
		// Same as text, but with no ellipsis setting for text2.
		TextView text2 = (TextView) convertView.findViewById(R.id.text2);
		text2.setText(((DtoThreelineInflater) listDtoInflater.get(position))
				.getText2());
		if (((DtoThreelineInflater) listDtoInflater.get(position)).getText2() != null) {
			TextView json_text2 = (TextView) convertView
					.findViewById(R.id.text2);
			json_text2.setText(((DtoThreelineInflater) listDtoInflater
					.get(position)).getText2());
			json_text2.setVisibility(View.VISIBLE);
			if (((DtoThreelineInflater) listDtoInflater.get(position))
					.getText2_color() != 0) {
				json_text2.setTextColor(((DtoThreelineInflater) listDtoInflater
						.get(position)).getText2_color());
			}
		}
	}
	protected void typeThreeline_RightImg() {
		if (((DtoThreelineInflater) listDtoInflater
				.get(position)).getRightImg() != null) {
			ImageView json_rightImg = (ImageView) convertView
					.findViewById(R.id.rightIcon);
			json_rightImg
					.setImageDrawable(((DtoThreelineInflater) listDtoInflater
							.get(position)).getRightImg());
			json_rightImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * アイテムを有効にするか。
	 */
	@Override
	public boolean isEnabled(int position) 
	{
		// Each descriptor class carries its own click flag, and ListView does not report item
		// clicks for disabled rows. Any other class counts as enabled.
		if(listDtoInflater.get(position) instanceof DtoSimplelineInflater){
			return ((DtoSimplelineInflater)listDtoInflater.get(position)).getclick();
		}
		if(listDtoInflater.get(position) instanceof DtoTwolineInflater){
			return ((DtoTwolineInflater)listDtoInflater.get(position)).getclick();
		}
		if(listDtoInflater.get(position) instanceof DtoThreelineInflater){
			return ((DtoThreelineInflater)listDtoInflater.get(position)).getclick();
		}
		if(listDtoInflater.get(position) instanceof DtoCommonInflater){
			return ((DtoCommonInflater)listDtoInflater.get(position)).isClick();
		}
		if(listDtoInflater.get(position) instanceof DtoHeaderInflater){
			return ((DtoHeaderInflater)listDtoInflater.get(position)).getclick();
		}
		return true;
	}
	
	// *実装しなければいけないメソッド*
	@Override
	public int getCount() {
			// Assumes the constructor received a non-null list. Unlike the add and remove methods,
			// this does not check for null.
			return listDtoInflater.size();
	}

	// *実装しなければいけないメソッド*
	@Override
	public Object getItem(int position) {
			// Returns the descriptor itself, so changes made through it show up in the next
			// getView.
			return listDtoInflater.get(position);
	}

	/**
	 * listDtoInflaterに任意のDtoクラスをadd
	 * 
	 * @param dto
	 */
	public void addItem(DtoMotherInflater dto) 
	{
		// Appends to the shared list. The caller must notify the ListView before the new row is
		// shown.
		if( listDtoInflater != null ) {
			listDtoInflater.add(dto);
		}
	}

	/**
	 * listDtoInflaterに複数のDtoクラスをadd
	 * 
	 * @param dto
	 */
	public void addItems(ArrayList<DtoMotherInflater> dto) 
	{
		if( listDtoInflater != null ) {
			// Adds the given items in their iteration order, at the end of the list.
			listDtoInflater.addAll(dto);
		}
	}

	/**
	 * listDtoInflaterに任意のDtoクラスをadd
	 * 
	 * @param pos
	 * @param dto
	 */
	public void addItem(int pos, DtoMotherInflater dto) 
	{
		if( listDtoInflater != null ) {
			// Inserts at pos and shifts later items down. A pos below 0 or above the size throws
			// IndexOutOfBoundsException.
			listDtoInflater.add(pos, dto);
		}
	}
	
	/**
	 * 指定の位置のデータを削除
	 * @param pos
	 */
	public void removeItem(int pos)
	{
		if( listDtoInflater != null ) {
			// Calls the remove(int) overload, so it removes by index, and later items move up one
			// place.
			listDtoInflater.remove(pos);
		}
	}

// *実装しなければいけないメソッド*
	@Override
	public long getItemId(int position) {
			// Ids equal positions, so an item's id changes whenever an item before it is inserted
			// or removed.
			return position;
	}
	
	/**
	 * Layout inflated for content rows. An override must supply every id that
	 * typeContentSettinginitNull looks up.
	 */
	protected int getLayout() {
		return R.layout.inflater_common;
	}

	
	/**
	 * Viewタイプの数を返す。
	 */
	@Override
	public int getViewTypeCount() {
		// Must stay in step with the five VIEW_TYPE constants. ListView requires each value from
		// getItemViewType to be at least 0 and less than this count.
		return 5;
	}

	/**
	 * 渡されたデータクラスを識別する。
	 */
	@Override
	public int getItemViewType(int position) {
		// Bounds check so that an out-of-range position falls through to the default instead of
		// throwing. The first matching instanceof test wins.
		if (listDtoInflater != null && position < listDtoInflater.size()) {
			Object obj = listDtoInflater.get(position);
			if(obj instanceof DtoCommonInflater ){
				return VIEW_TYPE_CONTENT;
			} else if (obj instanceof DtoHeaderInflater) {
				return VIEW_TYPE_HEADER;
			} else if (obj instanceof DtoSimplelineInflater) {
				return VIEW_TYPE_DEPRECATED_SIMPLELINE;
			} else if (obj instanceof DtoTwolineInflater) {
				return VIEW_TYPE_DEPRECATED_TWOLINE;
			} else if (obj instanceof DtoThreelineInflater) {
				return VIEW_TYPE_DEPRECATED_THREELINE;
			}
		}
		// BaseAdapter's default returns 0, the header type. getView then treats the item as a
		// header.
		return super.getItemViewType(position);
	}

  /**
   * Caches the three header widgets. It is stored as the view tag and is valid only for views
   * inflated from inflater_header.
   */
  static class HeaderViewHolder{
	  
	  TextView inflaterName;
	  TextView inflaterRightName;
	  LinearLayout inflaterTitleView;
	  
  }
  
  /**
   * One field for each widget looked up in the content layout. It is stored as the view tag so
   * recycled rows skip findViewById. getRightOuterRadioButton is a field, not a method.
   */
  static class CommonViewHolder{
	  
	  TextView inflaterLeftOuterText;
		ImageView inflaterLeftOuterImg;
		LinearLayout inflaterInnerLayout;
		TextView inflaterLeftFirstLineText;
		ImageView inflaterLeftFirstLineImg;
		TextView inflaterLeftSecondLineText;
		ImageView inflaterLeftSecondLineImg;
		RadioButton inflaterLeftSecondLineSelectButton01;
		RadioButton inflaterLeftSecondLineSelectButton02;
		RadioButton inflaterLeftSecondLineSelectButton03;
		TextView inflaterLeftThirdLineText;
		ImageView inflaterLeftThirdLineImg;
		ToggleButton inflaterLeftThirdLineSelectButton01;
		ToggleButton inflaterLeftThirdLineSelectButton02;
		ToggleButton inflaterLeftForthLineSelectButton01;
		ToggleButton inflaterLeftForthLineSelectButton02;
		Button inflaterSetDateButton;
		Button inflaterSetTimeButton;
		ToggleButton inflaterLeftFifthLineSelectButton01;
		ToggleButton inflaterLeftFifthLineSelectButton02;
		ToggleButton inflaterLeftFifthLineSelectButton03;
		ToggleButton inflaterLeftFifthLineSelectButton04;
		ToggleButton inflaterLeftFifthLineSelectButton05;
		ToggleButton inflaterLeftFifthLineSelectButton06;
		TextView inflaterLeftFourthLineText;
		ImageView inflaterLeftFourthLineImg;
		LinearLayout inflaterFirstLayout;
		TextView inflaterRightFirstLineText;
		ImageView inflaterRightFirstLineImg;
		TextView inflaterRightSecondLineText;
		ImageView inflaterRightSecondLineImg;
		TextView inflaterRightFourthLineText;
		ImageView inflaterRightFourthLineImg;
		TextView inflaterRightOuterText;
		ImageView inflaterRightOuterImg;
		TextView inflaterLeftInnerBracket;
		TextView inflaterRightInnerBracket;
		Button inflaterRightOuterButton;
		CheckBox inflaterRightOuterCheckBox;
		ToggleButton inflaterRightOuterToggleButton;
		RadioButton getRightOuterRadioButton;

		/**
		 * Holds the Inflater_Common layout, which receives the per-row minimum height from the
		 * descriptor.
		 */
		LinearLayout inflaterTitleView;
  }
}
