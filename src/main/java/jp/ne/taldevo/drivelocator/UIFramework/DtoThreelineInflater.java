package jp.ne.taldevo.drivelocator.UIFramework;

import android.graphics.drawable.Drawable;

/**
 * Holds the content of one three-line row (R.layout.inflater_threeline): an icon at each outer
 * edge, a name and the text lines under it, each text with its own colour. Nothing is validated;
 * every setter stores its argument as given.
 */
public class DtoThreelineInflater extends DtoMotherInflater {

	private Drawable left_img;//左側のアイコン画像
	private String name;//1行目 名称
	private String text;//2行目
	/** Colours stay 0 until set; 0 keeps the layout's colour. */
	private int text_color;
	private String text2;//3行目
	private int text2_color;
	private String text3;
	private String text4;
	private Drawable right_img;//右側のアイコン画像
	/** Rows start clickable until setclick(false) is called. */
	private boolean click = true;

	public Drawable getLeftImg() {
		return left_img;
	}
	public void setLeftImg(Drawable left_img) {
		this.left_img = left_img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getText_color() {
		return text_color;
	}
	public void setText_color(int text_color) {
		this.text_color = text_color;
	}
	public String getText2() {
		return text2;
	}
	public void setText2(String text2) {
		this.text2 = text2;
	}
	public int getText2_color() {
		return text2_color;
	}
	public void setText2_color(int text2_color) {
		this.text2_color = text2_color;
	}
	public String getText3() {
		return text3;
	}
	public void setText3(String text3) {
		this.text3 = text3;
	}
	public String getText4() {
		return text4;
	}
	public void setText4(String text4) {
		this.text4 = text4;
	}
	public Drawable getRightImg() {
		return right_img;
	}
	public void setRightImg(Drawable right_img) {
		this.right_img = right_img;
	}
	public boolean getclick() {
		return click;
	}
	public void setclick(boolean click) {
		this.click = click;
	}
}
