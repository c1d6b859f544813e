/*
 * Binds each CustomListViewItem to a row view of the list. getView looks up every view ID listed
 * in CustomListViewItem's static ID arrays and applies the item's parallel per-index arrays for
 * text, color, size, padding, visibility, backgrounds, toggle state and jam-colored polyline
 * images. Button clicks and toggle changes go to MainActivity.onListViewEvent with the view ID and
 * the item's stored position. Toggle states are written back into the item, so a recycled row
 * shows them again. isEnabled reads each item's enabled flag, and the context passed to the
 * constructor must be the MainActivity.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * ListViewAdapter
 *
 */
public class CustomListViewAdapter extends ArrayAdapter<CustomListViewItem> {

	/**
	 * Log tag for errors caught in getView.
	 */
	private static final String TAG = "V3MAP";

	/**
	 * Receiver of row events; it is set by casting the constructor's context, so a context that is
	 * not a MainActivity throws ClassCastException at construction.
	 */
	MainActivity activity = null;

	/**
	 * Layout resource inflated for a new row when no recycled view is supplied.
	 */
	private int resourceId;

	/**
	 * Traffic state of a route section; getView compares polylineImageViewColor values with these
	 * ordinals, so 0 gives red, 1 orange, 2 green and any other value gray.
	 */
	public enum JamTypeForSection {
		JAM_TYPE_DELAY,
		JAM_TYPE_CROWD,
		JAM_TYPE_NO_DELAY,
		JAM_TYPE_UNKNOWN
	}

	/**
	 * コンストラクタ
	 *
	 * @param context
	 * @param resourceId
	 */
    public CustomListViewAdapter(Context context, int resourceId) {
        super(context, resourceId);
       	this.activity = (MainActivity)context;
        this.resourceId = resourceId;
    }

    /**
     * 表示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; properties whose item value means leave as is
        // (color -1, size 0 or less, resource id 0 or less) keep whatever the recycled view last
        // showed.
        View view = convertView;
        try {
        	final CustomListViewItem intentItem = this.getItem(position);
            if(view == null) {
                final LayoutInflater inflater
                			= (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the layout_ attributes on the row layout's root
                // are not applied against the list.
                view = inflater.inflate(resourceId, null);
            }

            // リストの位置をアイテムに格納
            intentItem.position = position;

            // The position stored on the item just above is what the click and toggle listeners
            // below report when they fire; index i pairs the i-th ID in textViewID with the i-th
            // entry of each text array, and IDs absent from this layout are skipped.
            for( int i = 0; i < CustomListViewItem.textViewID.length; i++ ) {
        		TextView textViewTbl = (TextView)view.findViewById(CustomListViewItem.textViewID[i]);
        		if( textViewTbl != null ) {
        			textViewTbl.setText(intentItem.textViewStr[i]);
        			// A color of -1 keeps the view's current text color.
        			if( intentItem.textViewStrColor[i] != -1 ) {
        				textViewTbl.setTextColor(intentItem.textViewStrColor[i]);
        			}

        			// Any value other than INVISIBLE or GONE, including an unset one, shows the
        			// view.
        			switch( intentItem.textViewVisible[i]) {
    	    		case View.INVISIBLE:
    	    			textViewTbl.setVisibility(View.INVISIBLE);
    	    			break;
    	    		case View.GONE:
    	    			textViewTbl.setVisibility(View.GONE);
    	    			break;
    	    		case View.VISIBLE:
    	    		default:
    	    			textViewTbl.setVisibility(View.VISIBLE);
    	    			break;
    	    		}

        			// Size is applied in dip only when positive, so 0 keeps the layout's size.
        			if (0 < intentItem.textViewSize[i]) {
                        textViewTbl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, intentItem.textViewSize[i]);
                    }

					// A negative side means keep the view's own padding; if at least one side is 0
					// or more, the negative sides are filled from the view and written back into
					// the item for later binds. Example: left 8 and the rest -1 on a view padded 4
					// gives 8,4,4,4, which is also stored in the item; all four negative changes
					// nothing.
					if (0 <= intentItem.textViewPaddingLeft[i] || 0 <= intentItem.textViewPaddingTop[i] ||
							0 <= intentItem.textViewPaddingRight[i] || 0 <= intentItem.textViewPaddingBottom[i]) {
						if (0 > intentItem.textViewPaddingLeft[i]) intentItem.textViewPaddingLeft[i] = textViewTbl.getPaddingLeft();
						if (0 > intentItem.textViewPaddingTop[i]) intentItem.textViewPaddingTop[i] = textViewTbl.getPaddingTop();
						if (0 > intentItem.textViewPaddingRight[i]) intentItem.textViewPaddingRight[i] = textViewTbl.getPaddingRight();
						if (0 > intentItem.textViewPaddingBottom[i]) intentItem.textViewPaddingBottom[i] = textViewTbl.getPaddingBottom();
						textViewTbl.setPadding(intentItem.textViewPaddingLeft[i], intentItem.textViewPaddingTop[i],
								intentItem.textViewPaddingRight[i], intentItem.textViewPaddingBottom[i]);
					}
        		}
        	}
    		{	//Button
	        	// A new listener is attached on every bind so a recycled row reports the item it
	        	// now shows; plain buttons always pass false as the third argument.
	        	Button Button_1 = (Button)view.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_1);
	        	if( Button_1 != null ) {
	        		Button_1.setOnClickListener(new View.OnClickListener() {
		    	        @Override
		    	        public void onClick(View v) {
		    	        	// イベントをActivityに通達
		     	        	activity.onListViewEvent(R.id.CUSTOM_LISTVIEW_BUTTON_1, intentItem.position, false);
		    	        }
	        		});
	        		// The visibility value is passed through as is, and the background changes
	        		// only for a positive resource id.
	        		Button_1.setVisibility(intentItem.button1Visible);
	        		if( 0 < intentItem.button1ResId ) {
	        			Button_1.setBackgroundResource(intentItem.button1ResId);
	        		}
	        	}
        	}

    		{	//Button
	        	// Bound the same way as the first button, reporting CUSTOM_LISTVIEW_BUTTON_2.
	        	Button Button_2 = (Button)view.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_2);
	        	if( Button_2 != null ) {
	        		Button_2.setOnClickListener(new View.OnClickListener() {
		    	        @Override
		    	        public void onClick(View v) {
		    	        	// イベントをActivityに通達
		     	        	activity.onListViewEvent(R.id.CUSTOM_LISTVIEW_BUTTON_2, intentItem.position, false);
		    	        }
	        		});
	        		Button_2.setVisibility(intentItem.button2Visible);
	        		if( 0 < intentItem.button2ResId ) {
	        			Button_2.setBackgroundResource(intentItem.button2ResId);
	        		}
	        	}
        	}

    		{	//Button
    			// Bound the same way as the first button, reporting CUSTOM_LISTVIEW_BUTTON_3.
    			Button Button_3 = (Button)view.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_3);
    			if( Button_3 != null ) {
    				Button_3.setOnClickListener(new View.OnClickListener() {
		    	        @Override
		    	        public void onClick(View v) {
		    	        	// イベントをActivityに通達
		     	        	activity.onListViewEvent(R.id.CUSTOM_LISTVIEW_BUTTON_3, intentItem.position, false);
		    	        }
	        		});
    				Button_3.setVisibility(intentItem.button3Visible);
    				if( 0 < intentItem.button3ResId ) {
	        			Button_3.setBackgroundResource(intentItem.button3ResId);
	        		}
    			}
    		}

    		for( int i = 0; i < CustomListViewItem.toggleButtonID.length; i++ ) {
    			ToggleButton toggleButton = (ToggleButton)view.findViewById(CustomListViewItem.toggleButtonID[i]);
    			// The old listener is removed before setChecked so restoring this item's state
    			// fires no event for the item that last used this recycled view.
    			if(toggleButton != null) {
    				// イベント発生防止
    				toggleButton.setOnCheckedChangeListener(null);

    				switch( intentItem.toggleButtonVisible[i] ) {
    				case View.INVISIBLE:
    					toggleButton.setVisibility(View.INVISIBLE);
    					break;
    				case View.GONE:
    					toggleButton.setVisibility(View.GONE);
    					break;
    				case View.VISIBLE:
    					toggleButton.setVisibility(View.VISIBLE);
    					break;
    				default:
    					toggleButton.setVisibility(View.VISIBLE);
    					break;
    				}

    				toggleButton.setChecked(intentItem.toggleButtonChecked[i]);

    				// Copied into a final local so each listener writes back to its own index.
    				final int toggleButtonNo = i;

    				toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    				    @Override
						public void onCheckedChanged(CompoundButton buttonView,
    								boolean isChecked) {
                            // イベントをActivityに通達
                            activity.onListViewEvent(buttonView.getId(), intentItem.position, isChecked);

                            // After notifying the activity, the new state is saved in the item so
                            // it survives recycling; for the item at position 11, false is always
                            // stored, so that row comes back unchecked on its next bind.
                            CustomListViewItem it = getItem(intentItem.position);

                            // 位置11のアイテムはチェック状態を保持しない
                            if( intentItem.position == 11 ) {
                                it.toggleButtonChecked[toggleButtonNo] = false;
                            } else {
                                it.toggleButtonChecked[toggleButtonNo] = isChecked;
                            }
    					}
    				});
    			}
    		}

    		for( int i = 0; i < CustomListViewItem.toggleGroupButtonID.length; i++ ) {
    			ToggleButton toggleButton = (ToggleButton)view.findViewById(CustomListViewItem.toggleGroupButtonID[i]);
    			if(toggleButton != null) {
    				// イベント発生防止
    				toggleButton.setOnCheckedChangeListener(null);

    				// setChecked is called only when the state differs.
    				if( toggleButton.isChecked() != intentItem.toggleGroupButtonChecked[i]) {
    					toggleButton.setChecked(intentItem.toggleGroupButtonChecked[i]);
    				}
    				// A checked group button is made unclickable, so the user cannot uncheck it by
    				// tapping.
    				toggleButton.setClickable(!intentItem.toggleGroupButtonChecked[i]);

    				final int toggleButtonNo = i;

    				toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    				    @Override
						public void onCheckedChanged(CompoundButton buttonView,
    							boolean isChecked) {
    						// イベントをActivityに通達
    						if(isChecked) {
    							// Only changes to checked are reported and stored, so this
    							// listener never writes false into the item.
    							activity.onListViewEvent(buttonView.getId(), intentItem.position, isChecked);

    							CustomListViewItem it = getItem(intentItem.position);

    							it.toggleGroupButtonChecked[toggleButtonNo] = isChecked;
    						}
    					}
    				});
    			}
    		}

    		for( int i = 0; i < CustomListViewItem.imageViewID.length; i++ ) {
    			ImageView imageview = (ImageView)view.findViewById(CustomListViewItem.imageViewID[i]);
    			if(imageview != null) {
    				switch( intentItem.imageViewVisible[i] ) {
    				case View.INVISIBLE:
    					imageview.setVisibility(View.INVISIBLE);
    					break;
    				case View.GONE:
    					imageview.setVisibility(View.GONE);
    					break;
    				case View.VISIBLE:
    					imageview.setVisibility(View.VISIBLE);
    					break;
    				default:
    					imageview.setVisibility(View.VISIBLE);
    					break;
    				}
    				// The background is set only for a positive resource id; otherwise the
    				// recycled view's background stays.
    				if( 0 < intentItem.imageViewResId[i] ) {
                        imageview.setBackgroundResource(intentItem.imageViewResId[i]);
                    }
    			}
    		}

    		for( int i = 0; i < CustomListViewItem.layoutID.length; i++ ) {
    			View layout = (View)view.findViewById(CustomListViewItem.layoutID[i]);
    			if(layout != null) {
    				switch( intentItem.layoutVisible[i] ) {
    				case View.INVISIBLE:
    					layout.setVisibility(View.INVISIBLE);
    					break;
    				case View.GONE:
    					layout.setVisibility(View.GONE);
    					break;
    				case View.VISIBLE:
    					layout.setVisibility(View.VISIBLE);
    					break;
    				default:
    					layout.setVisibility(View.VISIBLE);
    					break;
    				}
    				// The color is applied on every bind with no sentinel, so a value of 0 makes
    				// the layout transparent.
    				layout.setBackgroundColor(intentItem.layoutColor[i]);
    			}
    		}

		    // 渋滞状況に応じたポリライン画像
    		for( int i = 0; i < CustomListViewItem.polylineImageViewID.length; i++ ) {
    			ImageView polylineImageView = (ImageView)view.findViewById(CustomListViewItem.polylineImageViewID[i]);
    			if( polylineImageView != null ) {
    				// false hides the segment with GONE and true shows it.
    				polylineImageView.setVisibility(intentItem.polylineVisibility[i] == false? View.GONE: View.VISIBLE);
    				// 現在地のアイコン対象外
    				if (intentItem.polylineVisibility[i] == true &&
    						R.id.POLYLINE_BEANS_CURRENT_LOCATION != CustomListViewItem.polylineImageViewID[i]) {
    					// The current-location image keeps its own background; other visible
    					// segments choose a drawable by jam ordinal, e.g. 1 gives the orange line
    					// and 7 the gray one.
    					if (JamTypeForSection.JAM_TYPE_DELAY.ordinal() == intentItem.polylineImageViewColor[i]) {         // 赤
    						// 渋滞あり
    						polylineImageView.setBackgroundResource(R.drawable.rgdp_032_parts_line_red);
    					} else if (JamTypeForSection.JAM_TYPE_CROWD.ordinal() == intentItem.polylineImageViewColor[i]) {  // オレンジ
    						// やや渋滞
    						polylineImageView.setBackgroundResource(R.drawable.rgdp_031_parts_line_orange);
    					} else if (JamTypeForSection.JAM_TYPE_NO_DELAY.ordinal() == intentItem.polylineImageViewColor[i]) {// 緑
    						// 渋滞なし
    						polylineImageView.setBackgroundResource(R.drawable.rgdp_030_parts_line_green);
    					} else {// グレー
    						// 不明
    						polylineImageView.setBackgroundResource(R.drawable.rgdp_033_parts_line_gray);
    					}
    				}
			    }
		    }

    		for(int i=0; i<CustomListViewItem.layoutFeeAndPointinfoID.length; i++){
    			LinearLayout layoutFeeAndPointinfo = (LinearLayout)view.findViewById(CustomListViewItem.layoutFeeAndPointinfoID[i]);
    			if(layoutFeeAndPointinfo != null){
    				// false removes the fee and point block with GONE.
    				layoutFeeAndPointinfo.setVisibility(intentItem.layoutFeeAndPointinfoVisibility[i] == false? View.GONE: View.VISIBLE);
    			}
    		}
        } catch (Exception e) {
        	// 例外発生時
        	zLog.e(TAG, "CustomListViewAdapter::getView() Exception:"+e.toString());
        }
        // An exception during binding is logged and the row is returned as far as it was bound; if
        // the exception occurs before inflation and there was no recycled view, null is returned.
        return view;
    }

    /**
     * NullPointerException回避処理のためOverride
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    	// オブザーバが存在する場合のみ、オブザーバー登録を解除する
		if (null != observer) {
			// Null observers are ignored rather than passed to the base class.
			super.unregisterDataSetObserver(observer);
		}
    }

    @Override
    public boolean isEnabled(int position) {
    	CustomListViewItem intentItem = this.getItem(position);
        // An item whose flag is false cannot be clicked or selected in the list; a position
        // outside the data throws from getItem.
        return intentItem.enabled;
    }
}
