/*
 * Stores the display settings for one inflater item as plain mutable state, and hands them back
 * unchanged. The settings cover a left outer text and image, left lines one to five, right lines
 * one, two and four, and a right outer slot that can hold an image, a button, a check, a toggle or
 * a radio, plus click, background colour and height. Every method is a getter or setter that only
 * reads or assigns its own fields, with no checks, conversion or copying. Options that come as a
 * set, such as a selection button's name, shown flag and on flag, are written together by one
 * setter, so no part of such a set can be changed alone. No call order is required: a getter
 * called before its setter returns the field's initial value.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/**
 * Declares no constructor, so it gets the implicit no-argument one, which runs DtoMotherInflater's
 * no-argument constructor and then the field initializers below. Every added member is an accessor
 * pair or a grouped setter, and any of them can be called in any order any number of times.
 */
public class DtoCommonInflater extends DtoMotherInflater {

	/*
	 * レイアウト左端のテキスト
	 */
	private String left_outer_text = null;

	/*
	 * 左端テキストのテキストサイズ
	 */
	private float left_outer_text_size = 0f;

	/**
	 * for 左端テキストの文字色 int => 0
	 */
	private int left_outer_text_color = 0;

	/**
	 * for 左端用イメージ Drawable => null
	 */
	private Drawable left_outer_img = null;

	/**
	 * for 左端用イメージ padding int => 0
	 */
	private int left_outer_img_padding = 0;

	/**
	 * for 内部layoutの左端に付けるpadding int => 0
	 */
	private int inner_layout_left_padding = 0;

	/**
	 * 第一段のレイアウト LinearLayout.LayoutParams => null
	 */
	private LinearLayout.LayoutParams first_line_layout = null;

	/**
	 * 左１行目のテキスト String => null
	 */
	private String left_first_line_text = null;

	/**
	 * 左１行目テキストのサイズ float => 0f
	 */
	private float left_first_line_text_size = 0f;

	/**
	 * 左１行目のテキストの文字色 int => 0
	 */
	private int left_first_line_text_color = 0;

	/**
	 * 左１行目の表示画像 Drawable img => null
	 */
	private Drawable left_first_line_img = null;

	/**
	 * 左２行目のテキスト String => null
	 */
	private String left_second_line_text = null;
	/**
	 * 左２行目のテキスト CharSequence => null
	 */
	private CharSequence left_second_line_text_Seq = null;

	/**
	 * 左２行目テキストのサイズ float => 0
	 */
	private float left_second_line_text_size = 0f;

	/**
	 * 左２行目のテキストの文字色 int => 0
	 */
	private int left_second_line_text_color = 0;

	/**
	 * 左２行目の表示画像 Drawable => null
	 */
	private Drawable left_second_line_img = null;

	/**
	 * 左２行目表示用Button01 boolean => false
	 */
	private boolean left_second_line_select_button_01 = false;

	/**
	 * Initial on state for the second-line button 01. Only set_left_second_line_select_button_01
	 * writes it, together with the name and shown flag, so each call to that setter overwrites all
	 * three values.
	 */
	private boolean left_second_line_select_button_01_on = false;

	/**
	 * 左２行目表示用Button01の名前 String => null
	 */
	private String left_second_line_select_button_01_name = null;

	/**
	 * 左２行目表示用Button02 boolean　＝＞ false
	 */
	private boolean left_second_line_select_button_02 = false;

	/**
	 * On state for button 02, written only by set_left_second_line_select_button_02 in the same
	 * call as its name and shown flag.
	 */
	private boolean left_second_line_select_button_02_on = false;

	/**
	 * 左２行目表示用Button02の名前 String => null
	 */
	private String left_second_line_select_button_02_name = null;

	/**
	 * 左２行目表示用Button03 boolean　＝＞ false
	 */
	private boolean left_second_line_select_button_03 = false;

	/**
	 * On state for button 03, written only by set_left_second_line_select_button_03 in the same
	 * call as its name and shown flag.
	 */
	private boolean left_second_line_select_button_03_on = false;

	/**
	 * 左２行目表示用Button03の名前 String => null
	 */
	private String left_second_line_select_button_03_name = null;

	/**
	 * 日付設定用ボタンの名前
	 */
	private String inflaterSetDateButton_name = null;

	/**
	 * 日付設定用ボタンのクリック済みフラグ
	 */
	private boolean inflaterSetDateButtonClickedFlag = false;

	/**
	 * 時刻設定用ボタンの名前
	 */
	private String inflaterSetTimeButton_name = null;

	/**
	 * 時刻設定用ボタンのクリック済みフラグ
	 */
	private boolean inflaterSetTimeButtonClickedFlag = false;

	/*
	 * 左３行目のテキスト
	 */
	private String left_third_line_text = null;
	/**
	 * 左３行目のテキスト
	 */
	private CharSequence left_third_line_text_Seq = null;

	/*
	 * 左３行目テキストのサイズ
	 */
	private float left_third_line_text_size = 0f;
	/**
	 * 左３行目のテキストの文字色 int => 0
	 */
	private int left_third_line_text_color = 0;

	/**
	 * 左３行目の表示画像 Drawable => null
	 */
	private Drawable left_third_line_img = null;

	/**
	 * for 1/4表示用ボタン数 int => 0 最大４
	 */
	private int quarter_select_button_num;
	/**
	 * Shown flags and labels for the four quarter buttons, each flag paired with its name. No
	 * setter here reads or updates quarter_select_button_num, so the count is not derived from the
	 * flags. For example, setting buttons 01 and 02 to true leaves the count at whatever value was
	 * last passed to set_quarter_select_button_num, or 0 if none was.
	 */
	private boolean quarter_select_button_01 = false;
	private String quarter_select_button_01_name = null;
	private boolean quarter_select_button_02 = false;
	private String quarter_select_button_02_name = null;
	private boolean quarter_select_button_03 = false;
	private String quarter_select_button_03_name = null;
	private boolean quarter_select_button_04 = false;
	private String quarter_select_button_04_name = null;

	/**
	 * for 日付設定用ボタンの表示
	 */
	private boolean inflaterSetDateButton = false;
	/**
	 * for 時刻設定用ボタンの表示
	 */
	private boolean inflaterSetTimeButton = false;

	/*
	 * 左５行目用
	 */
	private int left_fifth_line_select_button_num = 0;
	/**
	 * Shown flags and labels for the six fifth-line buttons, each flag paired with its name and
	 * written by one setter. As with the quarter buttons, left_fifth_line_select_button_num above
	 * is stored separately and is never computed from these flags.
	 */
	private boolean left_fifth_line_select_button_01 = false;
	private String left_fifth_line_select_button_01_name = null;
	private boolean left_fifth_line_select_button_02 = false;
	private String left_fifth_line_select_button_02_name = null;
	private boolean left_fifth_line_select_button_03 = false;
	private String left_fifth_line_select_button_03_name = null;
	private boolean left_fifth_line_select_button_04 = false;
	private String left_fifth_line_select_button_04_name = null;
	private boolean left_fifth_line_select_button_05 = false;
	private String left_fifth_line_select_button_05_name = null;
	private boolean left_fifth_line_select_button_06 = false;
	private String left_fifth_line_select_button_06_name = null;

	/**
	 * for 各項目の文字列 左第4行目 String => null
	 */
	private String left_fourth_line_text = null;

	/**
	 * 左第4行目テキストのサイズ float => 0f
	 */
	private float left_fourth_line_text_size = 0f;

	/**
	 * 左第4行目のテキストの文字色 int => 0
	 */
	private int left_fourth_line_text_color = 0;

	/**
	 * 左第4行目の表示画像 Drawable img => null
	 */
	private Drawable left_fourth_line_img = null;

	/**
	 * 右側用 右第1行目のテキスト String => null
	 */
	private String right_first_line_text = null;

	/**
	 * 右第1行目テキストのサイズ float => 0f
	 */
	private float right_first_line_text_size = 0f;

	/**
	 * 右第1行目テキストの文字色 int => 0
	 */
	private int right_first_line_text_color = 0;

	/**
	 * 右第1行目の表示画像 Drawable => null
	 */
	private Drawable right_first_line_img = null;

	/**
	 * 右第1行目 画像と文字列の表示位置点の仕様 int => -1
	 */
	private int right_first_line_gravity = -1;

	/**
	 * 第1行目のレイアウト LinearLayout.LayoutParams => null
	 */
	private LinearLayout.LayoutParams right_first_line_layout = null;

	/**
	 * 右第2行目のテキスト String => null
	 */
	private String right_second_line_text = null;

	/**
	 * 右第2行目テキストのサイズ float => 0f
	 */
	private float right_second_line_text_size = 0f;

	/**
	 * 右第2行目のテキストの文字色 int => 0
	 */
	private int right_second_line_text_color = 0;

	/**
	 * 右第2行目の表示画像 Drawable => null
	 */
	private Drawable right_second_line_img = null;

	/**
	 * 右第4行目のテキスト String => null
	 */
	private String right_fourth_line_text = null;

	/**
	 * 右第4行目テキストのサイズ float => 0f
	 */
	private float right_fourth_line_text_size = 0f;

	/**
	 * 右第4行目のテキストの文字色
	 */
	private int right_fourth_line_text_color = 0;

	/**
	 * 右第4行目の表示画像 Drawable => null
	 */
	private Drawable right_fourth_line_img = null;

	/**
	 * Right-edge counterpart of left_outer_text. It starts as null, and only setRight_outer_text
	 * changes it.
	 */
	private String right_outer_text = null;

	/**
	 * Text size for right_outer_text. The int literal 0 is widened to 0f, which matches the other
	 * size fields.
	 */
	private float right_outer_text_size = 0;

	private int right_outer_text_color = 0;

	/**
	 * Image for the right outer slot, held by reference like the other Drawable fields.
	 */
	private Drawable right_outer_img = null;

	/**
	 * Separate flag stored next to right_outer_img. Setting the image does not set this flag, and
	 * setting the flag does not set the image.
	 */
	private boolean right_outer_img_click = false;

	/**
	 * Padding for right_outer_img. It is kept apart from right_outer_img_bracket_padding below,
	 * and both start at 0.
	 */
	private int right_outer_img_padding = 0;

	/**
	 * 四角のImageがタッチされると反応する仕様の設定 boolean => false
	 */
	private boolean right_outer_img_bracket = false;

	/**
	 * Padding that goes with right_outer_img_bracket. It is stored independently of
	 * right_outer_img_padding, so setting one leaves the other unchanged.
	 */
	private int right_outer_img_bracket_padding = 0;

	/**
	 * Right outer button: this shown flag, its text, text colour and background image each have
	 * their own setter. The flag can therefore be true while the text is still null.
	 */
	private boolean right_outer_btn = false;

	private String right_outer_btn_text = null;

	private int right_outer_btn_text_color = 0;

	private Drawable right_outer_btn_backimg = null;

	/**
	 * Right outer check box as a shown flag and an on flag. Both are written only by
	 * setRight_outer_check.
	 */
	private boolean right_outer_check = false;

	private boolean right_outer_check_on = false;

	/**
	 * Right outer toggle as a shown flag and an on flag. Both are written only by
	 * setRight_outer_toggle.
	 */
	private boolean right_outer_toggle = false;

	private boolean right_outer_toggle_on = false;

	/**
	 * Right outer radio as a shown flag and an on flag. Both are written only by
	 * setRight_outer_radio. Nothing in this class stops the check, toggle and radio shown flags
	 * from being true at the same time.
	 */
	private boolean right_outer_radio = false;

	private boolean right_outer_radio_on = false;

	/**
	 * for 文字列が長いときに自動でコマンマを始める仕様 boolean => false
	 */
	private boolean text_omission;

	/**
	 * for 各inflaterのクリック仕様の設定 boolean => true
	 */
	private boolean click = true;

	/**
	 * for 背景色の設定 int => 0
	 */
	private int back_color = 0;

	/**
	 * for 各inflaterの高さの設定 int => 0
	 */
	private int height = 0;

	public String getLeft_outer_text() {
		return left_outer_text;
	}

	public void setLeft_outer_text(String left_outer_text) {
		this.left_outer_text = left_outer_text;
	}

	public float getLeft_outer_text_size() {
		return left_outer_text_size;
	}

	public void setLeft_outer_text_size(float left_outer_text_size) {
		this.left_outer_text_size = left_outer_text_size;
	}

	public int getLeft_outer_text_color() {
		return left_outer_text_color;
	}

	public void setLeft_outer_text_color(int left_outer_text_color) {
		this.left_outer_text_color = left_outer_text_color;
	}

	public Drawable getLeft_outer_img() {
		return left_outer_img;
	}

	/**
	 * Stores the given Drawable reference itself, not a copy, so later changes to that object show
	 * through getLeft_outer_img. Passing null returns the field to its initial state.
	 */
	public void setLeft_outer_img(Drawable left_outer_img) {
		this.left_outer_img = left_outer_img;
	}

	public int getLeft_outer_img_padding() {
		return left_outer_img_padding;
	}

	public void setLeft_outer_img_padding(int left_outer_img_padding) {
		this.left_outer_img_padding = left_outer_img_padding;
	}

	public int getInner_layout_left_padding() {
		return inner_layout_left_padding;
	}

	public void setInner_layout_left_padding(int inner_layout_left_padding) {
		this.inner_layout_left_padding = inner_layout_left_padding;
	}

	public LinearLayout.LayoutParams getFirst_line_layout() {
		return first_line_layout;
	}

	/**
	 * Keeps the caller's LayoutParams object by reference. Changing its width or weight afterwards
	 * also changes what getFirst_line_layout returns.
	 */
	public void setFirst_line_layout(LinearLayout.LayoutParams first_line_layout) {
		this.first_line_layout = first_line_layout;
	}

	public String getLeft_first_line_text() {
		return left_first_line_text;
	}

	public void setLeft_first_line_text(String left_first_line_text) {
		this.left_first_line_text = left_first_line_text;
	}

	public float getLeft_first_line_text_size() {
		return left_first_line_text_size;
	}

	public void setLeft_first_line_text_size(float left_first_line_text_size) {
		this.left_first_line_text_size = left_first_line_text_size;
	}

	public int getLeft_first_line_text_color() {
		return left_first_line_text_color;
	}

	public void setLeft_first_line_text_color(int left_first_line_text_color) {
		this.left_first_line_text_color = left_first_line_text_color;
	}

	public Drawable getLeft_first_line_img() {
		return left_first_line_img;
	}

	public void setLeft_first_line_img(Drawable left_first_line_img) {
		this.left_first_line_img = left_first_line_img;
	}

	public String getLeft_second_line_text() {
		return left_second_line_text;
	}

	/**
	 * Writes only the CharSequence field and leaves left_second_line_text untouched. Both can
	 * therefore hold values at once, and this class does not choose which one is shown.
	 */
	public void setLeft_second_line_text_Seq(
			CharSequence left_second_line_text_Seq) {
		this.left_second_line_text_Seq = left_second_line_text_Seq;
	}

	public CharSequence getLeft_second_line_text_Seq() {
		return left_second_line_text_Seq;
	}

	/**
	 * Writes only the String field and leaves left_second_line_text_Seq as it was. Clearing a
	 * value set earlier through the other setter needs a separate call with null.
	 */
	public void setLeft_second_line_text(String left_second_line_text) {
		this.left_second_line_text = left_second_line_text;
	}

	public float getLeft_second_line_text_size() {
		return left_second_line_text_size;
	}

	public void setLeft_second_line_text_size(float left_second_line_text_size) {
		this.left_second_line_text_size = left_second_line_text_size;
	}

	public int getLeft_second_line_text_color() {
		return left_second_line_text_color;
	}

	public void setLeft_second_line_text_color(int left_second_line_text_color) {
		this.left_second_line_text_color = left_second_line_text_color;
	}

	public Drawable getLeft_second_line_img() {
		return left_second_line_img;
	}

	public void setLeft_second_line_img(Drawable left_second_line_img) {
		this.left_second_line_img = left_second_line_img;
	}

	/**
	 * Getter for the shown flag of button 01. The on-state getter just below is spelled is_Left_
	 * with a capital L, unlike the 02 and 03 getters, so any reflective or string-based lookup has
	 * to use that exact spelling.
	 */
	public boolean is_left_second_line_select_button_01() {
		return left_second_line_select_button_01;
	}

	public boolean is_Left_second_line_select_button_01_on() {
		return left_second_line_select_button_01_on;
	}

	public String get_left_second_line_select_button_01_name() {
		return left_second_line_select_button_01_name;
	}

	/**
	 * Sets the name, shown flag and on flag of button 01 in one step. For example, calling it with
	 * "A", true, false and then with null, false, false also clears the on flag and name. There is
	 * no setter that changes just one of the three.
	 */
	public void set_left_second_line_select_button_01(
			String left_second_line_select_button_01_name,
			boolean left_second_line_select_button_01,
			boolean left_second_line_select_button_01_on) {
		this.left_second_line_select_button_01_name = left_second_line_select_button_01_name;
		this.left_second_line_select_button_01 = left_second_line_select_button_01;
		this.left_second_line_select_button_01_on = left_second_line_select_button_01_on;
	}

	public boolean is_left_second_line_select_button_02() {
		return left_second_line_select_button_02;
	}

	public boolean is_left_second_line_select_button_02_on() {
		return left_second_line_select_button_02_on;
	}

	public String get_left_second_line_select_button_02_name() {
		return left_second_line_select_button_02_name;
	}

	/**
	 * Grouped setter for button 02 with the same all-three-together rule as button 01.
	 */
	public void set_left_second_line_select_button_02(
			String left_second_line_select_button_02_name,
			boolean left_second_line_select_button_02,
			boolean left_second_line_select_button_02_on) {
		this.left_second_line_select_button_02_name = left_second_line_select_button_02_name;
		this.left_second_line_select_button_02 = left_second_line_select_button_02;
		this.left_second_line_select_button_02_on = left_second_line_select_button_02_on;
	}

	public boolean is_left_second_line_select_button_03() {
		return left_second_line_select_button_03;
	}

	public boolean is_left_second_line_select_button_03_on() {
		return left_second_line_select_button_03_on;
	}

	public String get_left_second_line_select_button_03_name() {
		return left_second_line_select_button_03_name;
	}

	/**
	 * Grouped setter for button 03. The on flag can be true while the shown flag is false, because
	 * the two booleans are stored as given.
	 */
	public void set_left_second_line_select_button_03(
			String left_second_line_select_button_03_name,
			boolean left_second_line_select_button_03,
			boolean left_second_line_select_button_03_on) {
		this.left_second_line_select_button_03_name = left_second_line_select_button_03_name;
		this.left_second_line_select_button_03 = left_second_line_select_button_03;
		this.left_second_line_select_button_03_on = left_second_line_select_button_03_on;
	}

	public String getLeft_third_line_text() {
		return left_third_line_text;
	}

	public void setLeft_third_line_text(String left_third_line_text) {
		this.left_third_line_text = left_third_line_text;
	}

	public CharSequence getLeft_third_line_text_Seq() {
		return left_third_line_text_Seq;
	}

	/**
	 * Sets only the third-line CharSequence. left_third_line_text keeps its own value, just as the
	 * String and CharSequence fields of the second line are independent.
	 */
	public void setLeft_third_line_text_Seq(
			CharSequence left_third_line_text_Seq) {
		this.left_third_line_text_Seq = left_third_line_text_Seq;
	}

	public float getLeft_third_line_text_size() {
		return left_third_line_text_size;
	}

	public void setLeft_third_line_text_size(float left_third_line_text_size) {
		this.left_third_line_text_size = left_third_line_text_size;
	}

	public int getLeft_third_line_text_color() {
		return left_third_line_text_color;
	}

	public void setLeft_third_line_text_color(int left_third_line_text_color) {
		this.left_third_line_text_color = left_third_line_text_color;
	}

	public Drawable getLeft_third_line_img() {
		return left_third_line_img;
	}

	/**
	 * Stores the Drawable by reference. Null is accepted and is also the initial value.
	 */
	public void setLeft_third_line_img(Drawable left_third_line_img) {
		this.left_third_line_img = left_third_line_img;
	}

	public int get_quarter_select_button_num() {
		return quarter_select_button_num;
	}

	/**
	 * Stores the count exactly as given, with no clamping. A value of 5 or -1 is kept unchanged,
	 * and the flags of buttons 01 to 04 are not affected.
	 */
	public void set_quarter_select_button_num(int quarter_select_button_num) {
		this.quarter_select_button_num = quarter_select_button_num;
	}

	public boolean is_quarter_select_button_01() {
		return quarter_select_button_01;
	}

	public String get_quarter_select_button_01_name() {
		return quarter_select_button_01_name;
	}

	/**
	 * Writes the name and shown flag of quarter button 01 together. Passing a name with false
	 * keeps the name but clears the flag, so the name stays readable through
	 * get_quarter_select_button_01_name.
	 */
	public void set_quarter_select_button_01(
			String quarter_select_button_01_name,
			boolean quarter_select_button_01) {
		this.quarter_select_button_01_name = quarter_select_button_01_name;
		this.quarter_select_button_01 = quarter_select_button_01;
	}

	public boolean is_quarter_select_button_02() {
		return quarter_select_button_02;
	}

	public String get_quarter_select_button_02_name() {
		return quarter_select_button_02_name;
	}

	/**
	 * Same pairing for quarter button 02. The count field is left untouched.
	 */
	public void set_quarter_select_button_02(
			String quarter_select_button_02_name,
			boolean quarter_select_button_02) {
		this.quarter_select_button_02_name = quarter_select_button_02_name;
		this.quarter_select_button_02 = quarter_select_button_02;
	}

	public boolean is_quarter_select_button_03() {
		return quarter_select_button_03;
	}

	public String get_quarter_select_button_03_name() {
		return quarter_select_button_03_name;
	}

	/**
	 * Same pairing for quarter button 03.
	 */
	public void set_quarter_select_button_03(
			String quarter_select_button_03_name,
			boolean quarter_select_button_03) {
		this.quarter_select_button_03_name = quarter_select_button_03_name;
		this.quarter_select_button_03 = quarter_select_button_03;
	}

	public boolean is_quarter_select_button_04() {
		return quarter_select_button_04;
	}

	public String get_quarter_select_button_04_name() {
		return quarter_select_button_04_name;
	}

	/**
	 * Same pairing for quarter button 04, the last of the four quarter buttons declared here.
	 */
	public void set_quarter_select_button_04(
			String quarter_select_button_04_name,
			boolean quarter_select_button_04) {
		this.quarter_select_button_04_name = quarter_select_button_04_name;
		this.quarter_select_button_04 = quarter_select_button_04;
	}

	/**
	 * Returns the name last passed to set_inflaterSetDateButton, or null before any call.
	 */
	public String get_set_inflaterSetDateButton_name() {
		return inflaterSetDateButton_name;
	}

	/**
	 * Writes the date button's name and shown flag, but not its clicked flag. For example, if the
	 * clicked flag is true, calling this with a new name leaves it true until
	 * setInflaterSetDateButtonClickedFlag is called.
	 */
	public void set_inflaterSetDateButton(String inflaterSetDateButton_name,
			boolean inflaterSetDateButton) {
		this.inflaterSetDateButton_name = inflaterSetDateButton_name;
		this.inflaterSetDateButton = inflaterSetDateButton;
	}

	public boolean is_inflaterSetDateButton() {
		return inflaterSetDateButton;
	}

	/**
	 * Reads the date button's clicked flag, which starts false. Its setter is spelled
	 * setInflaterSetDateButtonClickedFlag with a capital I, while the getter starts with a
	 * lowercase i.
	 */
	public boolean getinflaterSetDateButtonClickedFlag() {
		return inflaterSetDateButtonClickedFlag;
	}

	/**
	 * The only writer of the date clicked flag, so it changes only through explicit calls from
	 * outside this class.
	 */
	public void setInflaterSetDateButtonClickedFlag(
			boolean inflaterSetDateButtonClickedFlag) {
		this.inflaterSetDateButtonClickedFlag = inflaterSetDateButtonClickedFlag;
	}

	public String get_set_inflaterSetTimeButton_name() {
		return inflaterSetTimeButton_name;
	}

	/**
	 * Writes the time button's name and shown flag, leaving inflaterSetTimeButtonClickedFlag as it
	 * was.
	 */
	public void set_inflaterSetTimeButton(String inflaterSetTimeButton_name,
			boolean inflaterSetTimeButton) {
		this.inflaterSetTimeButton_name = inflaterSetTimeButton_name;
		this.inflaterSetTimeButton = inflaterSetTimeButton;
	}

	public boolean is_inflaterSetTimeButton() {
		return inflaterSetTimeButton;
	}

	public boolean getinflaterSetTimeButtonClickedFlag() {
		return inflaterSetTimeButtonClickedFlag;
	}

	/**
	 * The only writer of the time clicked flag. Unlike the date version, it is spelled with a
	 * lowercase i after set.
	 */
	public void setinflaterSetTimeButtonClickedFlag(
			boolean inflaterSetTimeButtonClickedFlag) {
		this.inflaterSetTimeButtonClickedFlag = inflaterSetTimeButtonClickedFlag;
	}

	public int get_left_fifth_line_select_button_num() {
		return left_fifth_line_select_button_num;
	}

	/**
	 * Stores the fifth-line count as given, whatever it is. Nothing ties it to the six shown
	 * flags, so a count of 2 with all six flags false is a state this class allows.
	 */
	public void set_left_fifth_line_select_button_num(
			int left_fifth_line_select_button_num) {
		this.left_fifth_line_select_button_num = left_fifth_line_select_button_num;
	}

	public boolean is_left_fifth_line_select_button_01() {
		return left_fifth_line_select_button_01;
	}

	public String get_left_fifth_line_select_button_01_name() {
		return left_fifth_line_select_button_01_name;
	}

	/**
	 * Writes the name and shown flag of fifth-line button 01 together, with the same rule as the
	 * quarter buttons.
	 */
	public void set_left_fifth_line_select_button_01(
			String left_fifth_line_select_button_01_name,
			boolean left_fifth_line_select_button_01) {

		this.left_fifth_line_select_button_01_name = left_fifth_line_select_button_01_name;
		this.left_fifth_line_select_button_01 = left_fifth_line_select_button_01;
	}

	public boolean is_left_fifth_line_select_button_02() {
		return left_fifth_line_select_button_02;
	}

	public String get_left_fifth_line_select_button_02_name() {
		return left_fifth_line_select_button_02_name;
	}

	/**
	 * Grouped name-and-flag setter for fifth-line button 02.
	 */
	public void set_left_fifth_line_select_button_02(
			String left_fifth_line_select_button_02_name,
			boolean left_fifth_line_select_button_02) {

		this.left_fifth_line_select_button_02_name = left_fifth_line_select_button_02_name;
		this.left_fifth_line_select_button_02 = left_fifth_line_select_button_02;
	}

	public boolean is_left_fifth_line_select_button_03() {
		return left_fifth_line_select_button_03;
	}

	public String get_left_fifth_line_select_button_03_name() {
		return left_fifth_line_select_button_03_name;
	}

	/**
	 * Grouped name-and-flag setter for fifth-line button 03.
	 */
	public void set_left_fifth_line_select_button_03(
			String left_fifth_line_select_button_03_name,
			boolean left_fifth_line_select_button_03) {

		this.left_fifth_line_select_button_03_name = left_fifth_line_select_button_03_name;
		this.left_fifth_line_select_button_03 = left_fifth_line_select_button_03;
	}

	public boolean is_left_fifth_line_select_button_04() {
		return left_fifth_line_select_button_04;
	}

	public String get_left_fifth_line_select_button_04_name() {
		return left_fifth_line_select_button_04_name;
	}

	/**
	 * Grouped name-and-flag setter for fifth-line button 04.
	 */
	public void set_left_fifth_line_select_button_04(
			String left_fifth_line_select_button_04_name,
			boolean left_fifth_line_select_button_04) {

		this.left_fifth_line_select_button_04_name = left_fifth_line_select_button_04_name;
		this.left_fifth_line_select_button_04 = left_fifth_line_select_button_04;
	}

	public boolean is_left_fifth_line_select_button_05() {
		return left_fifth_line_select_button_05;
	}

	public String get_left_fifth_line_select_button_05_name() {
		return left_fifth_line_select_button_05_name;
	}

	/**
	 * Grouped name-and-flag setter for fifth-line button 05.
	 */
	public void set_left_fifth_line_select_button_05(
			String left_fifth_line_select_button_05_name,
			boolean left_fifth_line_select_button_05) {

		this.left_fifth_line_select_button_05_name = left_fifth_line_select_button_05_name;
		this.left_fifth_line_select_button_05 = left_fifth_line_select_button_05;
	}

	public boolean is_left_fifth_line_select_button_06() {
		return left_fifth_line_select_button_06;
	}

	public String get_left_fifth_line_select_button_06_name() {
		return left_fifth_line_select_button_06_name;
	}

	/**
	 * Grouped name-and-flag setter for fifth-line button 06, the last of the six fifth-line
	 * buttons.
	 */
	public void set_left_fifth_line_select_button_06(
			String left_fifth_line_select_button_06_name,
			boolean left_fifth_line_select_button_06) {

		this.left_fifth_line_select_button_06_name = left_fifth_line_select_button_06_name;
		this.left_fifth_line_select_button_06 = left_fifth_line_select_button_06;
	}

	public String getLeft_fourth_line_text() {
		return left_fourth_line_text;
	}

	public void setLeft_fourth_line_text(String left_fourth_line_text) {
		this.left_fourth_line_text = left_fourth_line_text;
	}

	public float getLeft_fourth_line_text_size() {
		return left_fourth_line_text_size;
	}

	public void setLeft_fourth_line_text_size(float left_fourth_line_text_size) {
		this.left_fourth_line_text_size = left_fourth_line_text_size;
	}

	public int getLeft_fourth_line_text_color() {
		return left_fourth_line_text_color;
	}

	public void setLeft_fourth_line_text_color(int left_fourth_line_text_color) {
		this.left_fourth_line_text_color = left_fourth_line_text_color;
	}

	public Drawable getLeft_fourth_line_img() {
		return left_fourth_line_img;
	}

	/**
	 * Stores the fourth-line Drawable by reference. It has no String/CharSequence pair, so text
	 * for this line is held only in left_fourth_line_text.
	 */
	public void setLeft_fourth_line_img(Drawable left_fourth_line_img) {
		this.left_fourth_line_img = left_fourth_line_img;
	}

	public String getRight_first_line_text() {
		return right_first_line_text;
	}

	public void setRight_first_line_text(String right_first_line_text) {
		this.right_first_line_text = right_first_line_text;
	}

	public float getRight_first_line_text_size() {
		return right_first_line_text_size;
	}

	public void setRight_first_line_text_size(float right_first_line_text_size) {
		this.right_first_line_text_size = right_first_line_text_size;
	}

	public int getRight_first_line_text_color() {
		return right_first_line_text_color;
	}

	public void setRight_first_line_text_color(int right_first_line_text_color) {
		this.right_first_line_text_color = right_first_line_text_color;
	}

	public Drawable getRight_first_line_img() {
		return right_first_line_img;
	}

	/**
	 * Stores the right first-line Drawable by reference, independently of right_first_line_text.
	 * Both can be set at once.
	 */
	public void setRight_first_line_img(Drawable right_first_line_img) {
		this.right_first_line_img = right_first_line_img;
	}

	/**
	 * Returns -1 until setRight_first_line_gravity is called. Every other int field here starts at
	 * 0, so this is the one int getter whose default is negative.
	 */
	public int getRight_first_line_gravity() {
		return right_first_line_gravity;
	}

	/**
	 * Stores any int, including -1, so a caller can put the field back to its initial value by
	 * passing -1.
	 */
	public void setRight_first_line_gravity(int right_first_line_gravity) {
		this.right_first_line_gravity = right_first_line_gravity;
	}

	public LinearLayout.LayoutParams getRight_first_line_layout() {
		return right_first_line_layout;
	}

	/**
	 * Keeps the given LayoutParams by reference. It is a separate field from first_line_layout, so
	 * setting one does not affect the other.
	 */
	public void setRight_first_line_layout(
			LinearLayout.LayoutParams right_first_line_layout) {
		this.right_first_line_layout = right_first_line_layout;
	}

	public String getRight_second_line_text() {
		return right_second_line_text;
	}

	public void setRight_second_line_text(String right_second_line_text) {
		this.right_second_line_text = right_second_line_text;
	}

	public float getRight_second_line_text_size() {
		return right_second_line_text_size;
	}

	public void setRight_second_line_text_size(
			float right_second_line_text_size) {
		this.right_second_line_text_size = right_second_line_text_size;
	}

	public int getRight_second_line_text_color() {
		return right_second_line_text_color;
	}

	public void setRight_second_line_text_color(
			int right_second_line_text_color) {
		this.right_second_line_text_color = right_second_line_text_color;
	}

	public Drawable getRight_second_line_img() {
		return right_second_line_img;
	}

	/**
	 * Stores the right second-line Drawable by reference. Null is allowed.
	 */
	public void setRight_second_line_img(Drawable right_second_line_img) {
		this.right_second_line_img = right_second_line_img;
	}

	public String getRight_fourth_line_text() {
		return right_fourth_line_text;
	}

	public void setRight_fourth_line_text(String right_fourth_line_text) {
		this.right_fourth_line_text = right_fourth_line_text;
	}

	public float getRight_fourth_line_text_size() {
		return right_fourth_line_text_size;
	}

	public void setRight_fourth_line_text_size(
			float right_fourth_line_text_size) {
		this.right_fourth_line_text_size = right_fourth_line_text_size;
	}

	public int getRight_fourth_line_text_color() {
		return right_fourth_line_text_color;
	}

	public void setRight_fourth_line_text_color(
			int right_fourth_line_text_color) {
		this.right_fourth_line_text_color = right_fourth_line_text_color;
	}

	public Drawable getRight_fourth_line_img() {
		return right_fourth_line_img;
	}

	/**
	 * Stores the right fourth-line Drawable by reference.
	 */
	public void setRight_fourth_line_img(Drawable right_fourth_line_img) {
		this.right_fourth_line_img = right_fourth_line_img;
	}

	public String getRight_outer_text() {
		return right_outer_text;
	}

	public void setRight_outer_text(String right_outer_text) {
		this.right_outer_text = right_outer_text;
	}

	public float getRight_outer_text_size() {
		return right_outer_text_size;
	}

	public void setRight_outer_text_size(float right_outer_text_size) {
		this.right_outer_text_size = right_outer_text_size;
	}

	public int getRight_outer_text_color() {
		return right_outer_text_color;
	}

	public void setRight_outer_text_color(int right_outer_text_color) {
		this.right_outer_text_color = right_outer_text_color;
	}

	public Drawable getRight_outer_img() {
		return right_outer_img;
	}

	/**
	 * Stores the right outer image by reference, without touching right_outer_img_click or either
	 * padding.
	 */
	public void setRight_outer_img(Drawable right_outer_img) {
		this.right_outer_img = right_outer_img;
	}

	public boolean isRight_outer_img_click() {
		return right_outer_img_click;
	}

	/**
	 * Sets only the click flag that goes with the right outer image. The image itself may still be
	 * null.
	 */
	public void setRight_outer_img_click(boolean right_outer_img_click) {
		this.right_outer_img_click = right_outer_img_click;
	}

	public int getRight_outer_img_padding() {
		return right_outer_img_padding;
	}

	public void setRight_outer_img_padding(int right_outer_img_padding) {
		this.right_outer_img_padding = right_outer_img_padding;
	}

	public boolean isRight_outer_img_bracket() {
		return right_outer_img_bracket;
	}

	/**
	 * Sets only the bracket flag. right_outer_img_bracket_padding is written by its own setter
	 * below.
	 */
	public void setRight_outer_img_bracket(boolean right_outer_img_bracket) {
		this.right_outer_img_bracket = right_outer_img_bracket;
	}

	public int getRight_outer_img_bracket_padding() {
		return right_outer_img_bracket_padding;
	}

	public void setRight_outer_img_bracket_padding(
			int right_outer_img_bracket_padding) {
		this.right_outer_img_bracket_padding = right_outer_img_bracket_padding;
	}

	public boolean isRight_outer_btn() {
		return right_outer_btn;
	}

	/**
	 * Turns on only the shown flag of the right outer button. The text, colour and background
	 * image still need their own setters and stay null or 0 otherwise.
	 */
	public void setRight_outer_btn(boolean right_outer_btn) {
		this.right_outer_btn = right_outer_btn;
	}

	public String getRight_outer_btn_text() {
		return right_outer_btn_text;
	}

	public void setRight_outer_btn_text(String right_outer_btn_text) {
		this.right_outer_btn_text = right_outer_btn_text;
	}

	public int getRight_outer_btn_text_color() {
		return right_outer_btn_text_color;
	}

	public void setRight_outer_btn_text_color(int right_outer_btn_text_color) {
		this.right_outer_btn_text_color = right_outer_btn_text_color;
	}

	public Drawable getRight_outer_btn_backimg() {
		return right_outer_btn_backimg;
	}

	/**
	 * Stores the button's background Drawable by reference.
	 */
	public void setRight_outer_btn_backimg(Drawable right_outer_btn_backimg) {
		this.right_outer_btn_backimg = right_outer_btn_backimg;
	}

	public boolean isRight_outer_check() {
		return right_outer_check;
	}

	/**
	 * Writes the check box's shown and on flags together. The second parameter is spelled
	 * Right_outer_check_on with a capital R, and its value goes into right_outer_check_on.
	 */
	public void setRight_outer_check(boolean right_outer_check,
			boolean Right_outer_check_on) {
		this.right_outer_check = right_outer_check;
		this.right_outer_check_on = Right_outer_check_on;
	}

	public boolean isRight_outer_check_on() {
		return right_outer_check_on;
	}

	public boolean isRight_outer_toggle() {
		return right_outer_toggle;
	}

	/**
	 * Writes the toggle's shown and on flags together. For example, passing false, true stores an
	 * on state for a toggle that is not shown.
	 */
	public void setRight_outer_toggle(boolean right_outer_toggle,
			boolean right_outer_toggle_on) {
		this.right_outer_toggle = right_outer_toggle;
		this.right_outer_toggle_on = right_outer_toggle_on;
	}

	public boolean isRight_outer_toggle_on() {
		return right_outer_toggle_on;
	}

	public boolean isRight_outer_radio() {
		return right_outer_radio;
	}

	/**
	 * Writes the radio's shown and on flags together, following the same pattern as the check and
	 * toggle setters.
	 */
	public void setRight_outer_radio(boolean right_outer_radio,
			boolean right_outer_radio_on) {
		this.right_outer_radio = right_outer_radio;
		this.right_outer_radio_on = right_outer_radio_on;
	}

	public boolean isRight_outer_radio_on() {
		return right_outer_radio_on;
	}

	/**
	 * The field has no initializer, so this returns Java's default false until setText_omission is
	 * called.
	 */
	public boolean isText_omission() {
		return text_omission;
	}

	public void setText_omission(boolean text_omission) {
		this.text_omission = text_omission;
	}

	/**
	 * Returns true before any call, because click is the only boolean field here that starts true.
	 */
	public boolean isClick() {
		return click;
	}

	/**
	 * Passing false is the only way to change click from its initial true value.
	 */
	public void setClick(boolean click) {
		this.click = click;
	}

	public int getBack_color() {
		return back_color;
	}

	/**
	 * Stores any int colour value unchanged. The initial value is 0.
	 */
	public void setBack_color(int back_color) {
		this.back_color = back_color;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Stores the height exactly as passed, with no check for zero or negative values. The initial
	 * value is 0.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

}
