/*
 * Carries everything needed to move to another fragment: the target controller, an action string,
 * a layout id, a title, a URL, an extra Bundle, a child index, update, top and layout-remake
 * flags, and the transition AnimeType. The constructor sets every field at once, and each setter
 * can replace one field later. Nothing is validated or copied, so getArgs returns the same Bundle
 * object that was passed in.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.os.Bundle;

/**
 * フラグメントに値を渡すときに使用します
 */
public class FragmentForwardArguments {
	/**
	 * The enum values carry no data of their own; their effect on the transition lies with the
	 * code that reads getAnim.
	 */
	public enum AnimeType{NONE,NORMAL,MENU_STOP,TOP_MENU,MENU_LEFT,MENU_RIGHT, NORMAL_STOP_RET, MAP_RETURN};
	private AbstractFragmentController controller;
	private String action;
	private int layoutid;
	private String title;
	private String url;
	private Bundle args;
	private int child;
	private boolean update;
	private boolean top;
	private AnimeType anim;
	private boolean layoutremake;
	
	/**
	 * Takes every field in declaration order. update and top are adjacent booleans and
	 * layoutremake is another, so swapping any of them still compiles and silently changes the
	 * behaviour.
	 */
	public FragmentForwardArguments(AbstractFragmentController controller, String action, int layoutid,
			String title, String url, Bundle args, int child, boolean update, boolean top,
			AnimeType anim, boolean layoutremake) {
		super();
		this.controller = controller;
		this.action = action;
		this.layoutid = layoutid;
		this.title = title;
		this.url = url;
		this.args = args;
		this.child = child;
		this.update = update;
		this.top = top;
		this.anim = anim;
		this.layoutremake = layoutremake;
	}
	
	public void setController(AbstractFragmentController controller) {
		this.controller = controller;
	}
	public AbstractFragmentController getController() {
		return controller;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getAction() {
		return action;
	}
	public void setLayoutid(int layoutid) {
		this.layoutid = layoutid;
	}
	public int getLayoutid() {
		return layoutid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setArgs(Bundle args) {
		this.args = args;
	}
	public Bundle getArgs() {
		return args;
	}
	public void setChild(int child) {
		this.child = child;
	}
	public int getChild() {
		return child;
	}
	public void setUpdate(boolean update) {
		this.update = update;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isTop() {
		return top;
	}

	public void setAnim(AnimeType anim) {
		this.anim = anim;
	}

	/**
	 * It is null when null was passed to the constructor or to setAnim.
	 */
	public AnimeType getAnim() {
		return anim;
	}
	
	public void setLayoutremake(boolean layoutremake) {
		this.layoutremake = layoutremake;
	}

	public boolean isLayoutremake() {
		return layoutremake;
	}
}
