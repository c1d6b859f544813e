/*
 * Overlays a translucent full-size LinearLayout holding a ProgressBarView on top of the
 * BlockerLayout's other children, and shows or hides it to match the lock state. Both constructors
 * build and add the overlay right after the superclass constructor. setLock(boolean) toggles the
 * overlay's visibility and brings it to the front. setLock(String) and clearLock pair that with
 * setting or clearing the message text in the progress view.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 進捗バーのブロック状態のレイアウトを管理するクラス
 *
 */
public class ProgressBlockerLayout extends BlockerLayout {

	/**
	 * Default overlay color is black at alpha 95 of 255, so the content underneath stays dimly
	 * visible.
	 */
	private int blockColor = Color.argb( 95, 0, 0, 0 );
	private LinearLayout blockerRoot = null;
	private ProgressBarView progress = null;
	private String message = null;
	private ViewGroup.LayoutParams childParams = null;
	
	
	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 */
	public ProgressBlockerLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
		// The overlay is added as a child here, so it is in place before any lock call reaches it.
		layoutViews( context, attrs );
	}

	/**
	 * コンストラクタ
	 * @param context
	 */
	public ProgressBlockerLayout( Context context ) {
		super( context );
		layoutViews( context, null );
	}
	
	/**
	 * レイアウト
	 * @param context
	 * @param attrs
	 */
	private void layoutViews( Context context, AttributeSet attrs ) {
		
		// blocker
		blockerRoot = new LinearLayout( context );
		blockerRoot.setId( View.NO_ID );
		LinearLayout.LayoutParams ld = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
		ld.height = LayoutParams.FILL_PARENT;
		ld.width = LayoutParams.FILL_PARENT;
		ld.gravity = Gravity.CENTER;
		blockerRoot.setBackgroundColor( blockColor );
		blockerRoot.setLayoutParams( ld );
		blockerRoot.setGravity( Gravity.CENTER );
		
		// progress
		progress = new ProgressBarView( context, attrs );
		progress.setId( View.NO_ID );
		LinearLayout.LayoutParams pd = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
		pd.height = LayoutParams.WRAP_CONTENT;
		pd.width = LayoutParams.WRAP_CONTENT;
		pd.gravity = Gravity.CENTER;
		progress.setGravity( Gravity.CENTER );
		blockerRoot.addView( progress );
		
		addView( blockerRoot );
		
	}
	
	/**
	 * ロックする
	 */
	@Override
	public void setLock( boolean lock ) {
		super.setLock( lock );
		// When unlocked the overlay is GONE rather than INVISIBLE, so it is neither drawn nor
		// measured.
		if( lock == true ) {
			blockerRoot.setVisibility( View.VISIBLE );
			
		} else {
			blockerRoot.setVisibility( View.GONE );
		}
		// bringChildToFront moves the overlay to the last child slot so it draws above views added
		// after it. The next line then reads that last child, which is the overlay itself, and
		// reapplies its own params.
		bringChildToFront( blockerRoot );
		blockerRoot.setLayoutParams( getChildAt( getChildCount() - 1 ).getLayoutParams() );
	}
	
	/**
	 * メッセージを表示してロックする
	 * @param message
	 */
	public void setLock( String message ) {
		// The lock is applied first, then the message is written into the progress view.
		setLock( true );
		setMessage( message );
	}
	
	public void clearLock() {
		setLock( false );
		// An empty string, not null, is written, so the message view shows no text.
		setMessage( "" );
	}
	
	
	public int getBlockColor() {
		return blockColor;
	}
	public void setBlockColor( int blockColor ) {
		this.blockColor = blockColor;
		// Before an overlay exists the color is only stored; otherwise it is applied at once.
		if( blockerRoot != null ) {
			blockerRoot.setBackgroundColor( blockColor );
		}
	}
	public LinearLayout getBlockerRoot() {
		return blockerRoot;
	}
	public void setBlockerRoot( LinearLayout blockerRoot ) {
		this.blockerRoot = blockerRoot;
	}
	public ProgressBarView getProgress() {
		return progress;
	}
	public void setProgress( ProgressBarView progress ) {
		this.progress = progress;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage( String message ) {
		this.message = message;
		// progress must be non-null here. The message view it returns may be null, and in that
		// case only the field is updated.
		TextView messageView = progress.getMessage();
		if( messageView != null ) {
			messageView.setText( this.message );
		}
	}
	public ViewGroup.LayoutParams getChildParams() {
		return childParams;
	}
	public void setChildParams( ViewGroup.LayoutParams childParams ) {
		this.childParams = childParams;
		// The params are applied immediately to the overlay, which must already exist.
		blockerRoot.setLayoutParams( childParams );
	}
}
