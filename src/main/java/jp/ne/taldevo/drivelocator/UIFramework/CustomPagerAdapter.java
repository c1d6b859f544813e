/*
 * Supplies one ViewPager page per CustomListViewItem in the array given at construction.
 * instantiateItem inflates the layout, fills text and image views from the item at that position,
 * adds the page to the container and returns the view itself as the page key. isViewFromObject
 * compares against that key, and destroyItem removes it. No listeners, colors or padding are
 * applied here.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CustomPagerAdapter extends PagerAdapter {

	private LayoutInflater _inflater = null;	// inflater

	/**
	 * Page count; the initial 5 is always replaced in the constructor, and the count stays fixed
	 * after that.
	 */
	private int num = 5;

	CustomListViewItem[] clviList = null;

	private int resourceId;

	public CustomPagerAdapter(Context context, CustomListViewItem[] clviList, int resourceId) {
		_inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// A null array throws NullPointerException here; the array is kept as given.
		this.num = clviList.length;
		this.clviList = clviList;
		this.resourceId = resourceId;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// resourceId xml はXMLファイル
		LinearLayout view = (LinearLayout)_inflater.inflate(resourceId, null);

		// Text, visibility and positive dip sizes are applied as in the list adapter, with any
		// unknown visibility value shown as VISIBLE.
		for( int i = 0; i < CustomListViewItem.textViewID.length; i++ ) {
    		TextView textViewTbl = (TextView)view.findViewById(CustomListViewItem.textViewID[i]);
    		if( textViewTbl != null ) {
    			textViewTbl.setText(clviList[position].textViewStr[i]);
    			switch(clviList[position].textViewVisible[i]) {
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

    			if (0 < clviList[position].textViewSize[i]) {
                    textViewTbl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, clviList[position].textViewSize[i]);
                }
    		}
    	}

		for( int i = 0; i < CustomListViewItem.imageViewID.length; i++ ) {
			ImageView imageview = (ImageView)view.findViewById(CustomListViewItem.imageViewID[i]);
			if(imageview != null) {
				switch( clviList[position].imageViewVisible[i] ) {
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
				// Each image view gets the item's first resource as its image and the resource at
				// its own index as its background, each only when positive; for example, with ids
				// {A, B}, view 1 shows image A over background B.
				if(0 < clviList[position].imageViewResId[0]) imageview.setImageResource(clviList[position].imageViewResId[0]);
				if(0 < clviList[position].imageViewResId[i]) imageview.setBackgroundResource(clviList[position].imageViewResId[i]);
			}
		}

		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public int getCount() {
		return num;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity with the view returned from instantiateItem.
		return view.equals(object);
	}
}
