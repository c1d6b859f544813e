/*
 * Holds the display settings for one list row laid out as two lines. An outer icon sits at each
 * end. Between them, an upper and a lower line are each split into left and right text, and each
 * text has its own size, colour and optional icon. Flags cover brackets, a right-hand check box
 * and its ticked state, a toggle button, clickability and a background colour. The methods here
 * only store and return values, with no checks or conversion, so whatever builds the row reads
 * them back through the getters.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.graphics.drawable.Drawable;

public class DtoTwolineInflater extends DtoMotherInflater {
	
	/**
	 * Each Drawable field stays null until its setter is called. The setter stores the reference
	 * it is given, so one Drawable object passed to two rows is shared by both.
	 */
	private Drawable left_outer_img;//左側端のアイコン画像
	
	private String left_inner_upper_text;//左側内側上部のテキスト
	/**
	 * Sizes are floats that start at 0.0f and colours are ints that start at 0. Text set without
	 * its size and colour carries those zero values to whatever renders it.
	 */
	private float left_inner_upper_text_size;//左側内側上部のテキストサイズ
	private int left_inner_upper_text_color;//左側内側上部のテキストの色
	
	private Drawable left_inner_upper_img;//左側内側上部のアイコン画像表示
	
	private String right_inner_upper_text;//右側内側上部のテキスト
	private float right_inner_upper_text_size;//右側内側上部のテキストサイズ
	private int right_inner_upper_text_color;//右側内側上部のテキストの色
	
	private Drawable right_inner_upper_img;//右側内側上部のアイコン画像表示
	
	private boolean bracket;//括弧の表示・非表示
	
	private String left_inner_lower_text;//左側内側下部のテキスト
	private float left_inner_lower_text_size;//左側内側下部のテキストサイズ
	private int left_inner_lower_text_color;//左側内側下部のテキストの色
	
	private Drawable left_inner_lower_img;//左側内側下部のアイコン画像
	
	private String right_inner_lower_text;//右側内側下部のテキスト
	private float right_inner_lower_text_size;//右側内側下部のテキストサイズ
	private int right_inner_lower_text_color;//右側内側下部のテキストの色
	
	private Drawable right_inner_lower_img;//右側内側下部のアイコン画像
	
	private Drawable right_outer_img;//右側端のアイコン画像
	
	/**
	 * This flag only says whether the check box is shown. Its ticked state is kept apart in
	 * right_outer_check_onoff, so setting one never changes the other.
	 */
	private boolean right_outer_check;//右側端に大きめのチェックボックス表示非表示
	private boolean right_outer_check_onoff;//チェックボタンの押下状態（ON/OFF)
	
	/**
	 * Nothing here stops this flag and right_outer_check from both being true. Which control then
	 * appears is decided by the code that reads these flags.
	 */
	private boolean right_outer_toggle;//右側端にトグルボタン表示・非表示
	
	/**
	 * This is the only field with an explicit start value: rows are clickable until
	 * setclick(false) is called, while every other boolean here starts false.
	 */
	private boolean click = true;
	private int back_color;
	
	public Drawable getLeftOuterImg() {
		return left_outer_img;
	}
	public void setLeftOuterImg(Drawable left_outer_img) {
		this.left_outer_img = left_outer_img;
	}
	public String getLeftInnerUpperText() {
		return left_inner_upper_text;
	}
	public void setLeftInnerUpperText(String left_inner_upper_text) {
		this.left_inner_upper_text = left_inner_upper_text;
	}
	public float getLeftInnerUpperTextSize() {
		return left_inner_upper_text_size;
	}
	public void setLeftInnerUpperTextSize(float left_inner_upper_text_size) {
		this.left_inner_upper_text_size = left_inner_upper_text_size;
	}
	public int getLeftInnerUpperTextColor() {
		return left_inner_upper_text_color;
	}
	public void setLeftInnerUpperTextColor(int left_inner_upper_text_color) {
		this.left_inner_upper_text_color = left_inner_upper_text_color;
	}
	public Drawable getLeftInnerUpperImg() {
		return left_inner_upper_img;
	}
	public void setLeftInnerUpperImg(Drawable left_inner_upper_img) {
		this.left_inner_upper_img = left_inner_upper_img;
	}
	public String getRightInnerUpperText() {
		return right_inner_upper_text;
	}
	public void setRightInnerUpperText(String right_inner_upper_text) {
		this.right_inner_upper_text = right_inner_upper_text;
	}
	public float getRightInnerUpperTextSize() {
		return right_inner_upper_text_size;
	}
	public void setRightInnerUpperTextSize(float right_inner_upper_text_size) {
		this.right_inner_upper_text_size = right_inner_upper_text_size;
	}
	public int getRightInnerUpperTextColor() {
		return right_inner_upper_text_color;
	}
	public void setRightInnerUpperTextColor(int right_inner_upper_text_color) {
		this.right_inner_upper_text_color = right_inner_upper_text_color;
	}
	public Drawable getRightInnerUpperImg() {
		return right_inner_upper_img;
	}
	public void setRightInnerUpperImg(Drawable right_inner_upper_img) {
		this.right_inner_upper_img = right_inner_upper_img;
	}
	public boolean getBracket() {
		return bracket;
	}
	public void setBracket(boolean bracket) {
		this.bracket = bracket;
	}
	public String getLeftInnerLowerText() {
		return left_inner_lower_text;
	}
	public void setLeftInnerLowerText(String left_inner_lower_text) {
		this.left_inner_lower_text = left_inner_lower_text;
	}
	public float getLeftInnerLowerTextSize() {
		return left_inner_lower_text_size;
	}
	public void setLeftInnerLowerTextSize(float left_inner_lower_text_size) {
		this.left_inner_lower_text_size = left_inner_lower_text_size;
	}
	public int getLeftInnerLowerTextColor() {
		return left_inner_lower_text_color;
	}
	public void setLeftInnerLowerTextColor(int left_inner_lower_text_color) {
		this.left_inner_lower_text_color = left_inner_lower_text_color;
	}
	public Drawable getLeftInnerLowerImg() {
		return left_inner_lower_img;
	}
	public void setLeftInnerLowerImg(Drawable left_inner_lower_img) {
		this.left_inner_lower_img = left_inner_lower_img;
	}
	public String getRightInnerLowerText() {
		return right_inner_lower_text;
	}
	public void setRightInnerLowerText(String right_inner_lower_text) {
		this.right_inner_lower_text = right_inner_lower_text;
	}
	public float getRightInnerLowerTextSize() {
		return right_inner_lower_text_size;
	}
	public void setRightInnerLowerTextSize(float right_inner_lower_text_size) {
		this.right_inner_lower_text_size = right_inner_lower_text_size;
	}
	public int getRightInnerLowerTextColor() {
		return right_inner_lower_text_color;
	}
	public void setRightInnerLowerTextColor(int right_inner_lower_text_color) {
		this.right_inner_lower_text_color = right_inner_lower_text_color;
	}
	public Drawable getRightInnerLowerImg() {
		return right_inner_lower_img;
	}
	public void setRightInnerLowerImg(Drawable right_inner_lower_img) {
		this.right_inner_lower_img = right_inner_lower_img;
	}
	public Drawable getRightOuterImg() {
		return right_outer_img;
	}
	public void setRightOuterImg(Drawable right_outer_img) {
		this.right_outer_img = right_outer_img;
	}
	/**
	 * Returns the shown/hidden flag for the check box, not whether it is ticked; the ticked state
	 * is read with isRight_outer_check_onoff.
	 */
	public boolean getRightCheckBox() {
		return right_outer_check;
	}
	public void setRightCheckBox(boolean right_outer_check) {
		this.right_outer_check = right_outer_check;
	}
	public boolean getRightToggleButton() {
		return right_outer_toggle;
	}
	public void setRightToggleButton(boolean right_outer_toggle) {
		this.right_outer_toggle = right_outer_toggle;
	}
	public boolean getclick() {
		return click;
	}
	public void setclick(boolean click) {
		this.click = click;
	}
	public int getBackGroundColor() {
		return back_color;
	}
	public void setBackGroundColor(int back_color) {
		this.back_color = back_color;
	}
	
	/**
	 * Unlike the other accessors, this pair keeps the field's underscore name and an is-prefix, so
	 * callers must use this exact spelling.
	 */
	public boolean isRight_outer_check_onoff() {
		return right_outer_check_onoff;
	}
	public void setRight_outer_check_onoff(boolean right_outer_check_onoff) {
		this.right_outer_check_onoff = right_outer_check_onoff;
	}
	
}
