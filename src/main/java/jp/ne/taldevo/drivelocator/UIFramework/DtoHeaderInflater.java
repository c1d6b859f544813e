/*
 * Holds the settings of one header row as private fields with paired getters and setters,
 * extending DtoMotherInflater. No method checks or derives a value, so each getter returns exactly
 * what its setter last stored. Fields never set keep their initial values: null for the name,
 * right-side name and image, and zero for size, colour and height.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.graphics.drawable.Drawable;

public class DtoHeaderInflater extends DtoMotherInflater {

	private String  name = null;
	/**
	 * Zero means unset for the size, colour and height fields, so a caller can't tell a value left
	 * unset from one set to 0.
	 */
	private float	name_size = 0;
	private int		name_color = 0;
	private String  rightname = null;
	private int		back_color = 0;
	private Drawable back_img = null;
	private int		height = 0;
	/**
	 * Starts false, so getclick returns false until setclick(true) is called, the opposite of the
	 * simple-line item's default.
	 */
	private boolean click = false;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getNameTextSize() {
		return name_size;
	}
	public void setNameTextSize(float size) {
		this.name_size = size;
	}
	public int getNameTextColor() {
		return name_color;
	}
	public void setNameTextColor(int color) {
		this.name_color = color;
	}
	public String getRightName() {
		return rightname;
	}
	public void setRightName(String name) {
		this.rightname = name;
	}
	public int getBackGroundColor() {
		return back_color;
	}
	public void setBackGroundColor(int color) {
		this.back_color = color;
	}
	public Drawable getBackGroundImg() {
		return back_img;
	}
	public void setBackGroundImg(Drawable back_img) {
		this.back_img = back_img;
	}
	public int getCellHeight() {
		return height;
	}
	public void setCellHeight(int height) {
		this.height = height;
	}
	public boolean getclick() {
		return click;
	}
	public void setclick(boolean click) {
		this.click = click;
	}
}
