/*
 * Holds the settings of one single-line row, extending DtoMotherInflater. The row is split into
 * slots: an outer image and padding on the left, inner text and image on the left and right, and
 * outer text, image and choice widgets on the right. Each slot is a private field with a getter
 * and setter that store and return the value unchanged, with no validation or cross-checks between
 * fields. Text fields start null, sizes and colours start at zero, and all boolean flags start
 * false except click, which starts true.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.graphics.drawable.Drawable;

public class DtoSimplelineInflater extends DtoMotherInflater {

	private Drawable left_outer_img = null;
	/**
	 * Stored as given with no range check, so a negative or zero padding is kept.
	 */
	private int		 leftpadding = 0;
	private String   left_inner_text = null;
	/**
	 * Each text slot has its own size and colour, and both stay 0 until set, so an unset slot is
	 * indistinguishable from one explicitly set to 0.
	 */
	private float	 left_inner_text_size = 0;
	private int		 left_inner_text_color = 0;
	private Drawable left_inner_img = null;
	private String   right_inner_text = null;
	private float	 right_inner_text_size = 0;
	private int		 right_inner_text_color = 0;
	private Drawable right_inner_img = null;
	/**
	 * A plain flag with no link to the right inner text or image fields; setting it changes
	 * nothing else.
	 */
	private boolean  bracket = false;
	private String   right_outer_text = null;
	private float	 right_outer_text_size = 0;
	private int		 right_outer_text_color = 0;
	private Drawable right_outer_img = null;
	/**
	 * The checkbox, toggle and radio flags are independent, and no setter clears another, so more
	 * than one of them can be true at the same time.
	 */
	private boolean  right_outer_check = false;
	/**
	 * Kept apart from right_outer_check and reached only through isRight_outer_check_onoff and
	 * setRight_outer_check_onoff, so setting either flag leaves the other unchanged.
	 */
	private boolean  right_outer_check_onoff = false;	
	private boolean  right_outer_toggle = false;
	private boolean  right_outer_radio = false;
	/**
	 * Starts true, unlike the header item, so getclick returns true until setclick(false) is
	 * called.
	 */
	private boolean  click = true;
	private int 	 back_color = 0;
	
	public Drawable getLeftOuterImg() {
		return left_outer_img;
	}
	public void setLeftOuterImg(Drawable left_outer_img) {
		this.left_outer_img = left_outer_img;
	}
	
	public int getLeftPadding() {
		return leftpadding;
	}
	public void setLeftPadding(int leftpadding) {
		this.leftpadding = leftpadding;
	}
	
	public String getLeftInnerText() {
		return left_inner_text;
	}
	public void setLeftInnerText(String left_inner_text) {
		this.left_inner_text = left_inner_text;
	}
	public float getLeftInnerTextSize() {
		return left_inner_text_size;
	}
	public void setLeftInnerTextSize(float left_inner_text_size) {
		this.left_inner_text_size = left_inner_text_size;
	}
	public int getLeftInnerTextColor() {
		return left_inner_text_color;
	}
	public void setLeftInnerTextColor(int left_inner_text_color) {
		this.left_inner_text_color = left_inner_text_color;
	}
	public Drawable getLeftInnerImg() {
		return left_inner_img;
	}
	public void setLeftInnerImg(Drawable left_inner_img) {
		this.left_inner_img = left_inner_img;
	}
	   
	public String getRightInnerText() {
		return right_inner_text;
	}
	public void setRightInnerText(String right_inner_text) {
		this.right_inner_text = right_inner_text;
	}
	public float getRightInnerTextSize() {
		return right_inner_text_size;
	}
	public void setRightInnerTextSize(float right_inner_text_size) {
		this.right_inner_text_size = right_inner_text_size;
	}
	public int getRightInnerTextColor() {
		return right_inner_text_color;
	}
	public void setRightInnerTextColor(int right_inner_text_color) {
		this.right_inner_text_color = right_inner_text_color;
	}
	public Drawable getRightInnerImg() {
		return right_inner_img;
	}
	public void setRightInnerImg(Drawable right_inner_img) {
		this.right_inner_img = right_inner_img;
	}
	public boolean getBracket() {
		return bracket;
	}
	public void setBracket(boolean bracket) {
		this.bracket = bracket;
	}
	
	public String getRightOuterText() {
		return right_outer_text;
	}
	public void setRightOuterText(String right_outer_text) {
		this.right_outer_text = right_outer_text;
	}
	public float getRightOuterTextSize() {
		return right_outer_text_size;
	}
	public void setRightOuterTextSize(float right_outer_text_size) {
		this.right_outer_text_size = right_outer_text_size;
	}
	public int getRightOuterTextColor() {
		return right_outer_text_color;
	}
	public void setRightOuterTextColor(int right_outer_text_color) {
		this.right_outer_text_color = right_outer_text_color;
	}	
	public Drawable getRightOuterImg() {
		return right_outer_img;
	}
	public void setRightOuterImg(Drawable right_outer_img) {
		this.right_outer_img = right_outer_img;
	}
	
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
	
	public boolean getRightRadioButton() {
		return right_outer_radio;
	}
	public void setRightRadioButton(boolean right_outer_radio) {
		this.right_outer_radio = right_outer_radio;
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
	public void setBackGroundColor(int color) {
		this.back_color = color;
	}
	/**
	 * Named differently from the other accessors, so callers looking for getRightCheckBox get
	 * right_outer_check, not this value.
	 */
	public boolean isRight_outer_check_onoff() {
		return right_outer_check_onoff;
	}
	public void setRight_outer_check_onoff(boolean right_outer_check_onoff) {
		this.right_outer_check_onoff = right_outer_check_onoff;
	}
}
