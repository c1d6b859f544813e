/*
 * Runs a chain of genre searches around the current map center and gathers their results. Each
 * genre code is split on colons. For each code, a search with no kind runs first, then each
 * completion notification from LocationSearchModel starts a search with one more leading
 * component: for "a:b" the kinds are null, "a", then "a:b". When a code's components are used up,
 * the last search's results are added and the next code starts. After the last code, the observer
 * is removed and the listener gets the final notification's data. All progress lives in the
 * fields, and startSearch replaces any earlier observer.
 */
package jp.ne.taldevo.drivelocator.map;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;

public class SpotSearchAgent {
	
	public interface OnSpotSearchResultListener {
		public void onSpotSearchResult(Object data);
	}
	
	private OnSpotSearchResultListener mResultListener;
	
	private List<POIBaseInfo> mPOIBaseInfoList;
	private List<CustomPoint> mCustomPointList;
	
	private List<String> mGenreCodeList;
	private List<String> mCurrentComponents;
	
	private int mCurrentComponentIndex;
	private int mCurrentGenreIndex;
	
	private long mLongitude;
	private long mLatitude;
	
	private SpotSearchComplete mObserver;
	
	public void startSearch (List<String> genreCodeList, OnSpotSearchResultListener listener) {
		
		// A null or empty list calls the listener at once with null and starts no search.
		if (genreCodeList == null || genreCodeList.size() == 0) {
			
			listener.onSpotSearchResult(null);
			return;
		}
		
		mPOIBaseInfoList = new ArrayList<POIBaseInfo>();
		mCustomPointList = new ArrayList<CustomPoint>();
		
		mGenreCodeList = genreCodeList;
		mCurrentComponentIndex = 0;
		
		String[] components = mGenreCodeList.get(0).split(":");
		// A code made only of colons, such as ":", splits into zero elements. The run then ends
		// here without calling the listener.
		if (components.length == 0) {
			return;
		}
		
		mCurrentComponents = Arrays.asList(components);
		// Code 0 is already loaded, so the next code to load is at index 1.
		mCurrentGenreIndex = 1;
		
		mResultListener = listener;
		
		// Detaching the previous observer keeps an earlier run's completions from driving this
		// one.
		if (mObserver != null) {
			LocationSearchModel.getInstance().deleteObserver(mObserver);
		}
		mObserver = new SpotSearchComplete();
		LocationSearchModel.getInstance().addObserver(mObserver);
		
		// 度をミリ秒単位に変換
		PointF lonlat = MapModel.getInstance().getMapLonLat();
		// Multiplies by 3,600,000 and truncates. For example, 139.5 degrees becomes 502,200,000.
		mLongitude = (long)(lonlat.x * (3600 * 1000));
		mLatitude = (long)(lonlat.y * (3600 * 1000));
		
		LocationSearchModel.getInstance().GenreSearchStart(null, mLongitude, mLatitude, "", "");
	}
	
	private class SpotSearchComplete implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			
			// Called once per finished search. While the current code still has components, the
			// next, longer prefix is searched.
			if ( mCurrentComponentIndex < mCurrentComponents.size() ) {
				
                StringBuffer kindCd = new StringBuffer();
                
                // Joins components 0 through the current index. For example, index 1 of [a, b, c]
                // gives "a:b".
                for ( int i = 0; i <= mCurrentComponentIndex; i++ ) {
                    kindCd.append(mCurrentComponents.get(i));
                    if ( i < mCurrentComponentIndex ) {
                        kindCd.append(":");
                    }
                }
				
                mCurrentComponentIndex++;
                
                LocationSearchModel.getInstance().GenreSearchStart(kindCd.toString(), mLongitude, mLatitude, "", "");
			}
			
			else if ( mCurrentGenreIndex < mGenreCodeList.size() ) {
				
				// Results are read only here, after a code's full-length search. Results of the
				// shorter prefix searches are not gathered.
				mPOIBaseInfoList.addAll(LocationSearchModel.getInstance().GetResult());
				mCustomPointList.addAll(LocationSearchModel.getInstance().GetPoint());
				
				String componentsStr = mGenreCodeList.get(mCurrentGenreIndex);
				
				String[] components = componentsStr.split(":");
				if (components.length == 0) {
					return;
				}
				
				mCurrentComponents = Arrays.asList(components);
				mCurrentComponentIndex = 0;
				
				mCurrentGenreIndex++;
				
				LocationSearchModel.getInstance().GenreSearchStart(null, mLongitude, mLatitude, "", "");
			}
			
			else {
				
				mPOIBaseInfoList.addAll(LocationSearchModel.getInstance().GetResult());
				mCustomPointList.addAll(LocationSearchModel.getInstance().GetPoint());
				
				// Unregisters so that later searches by other users of the model do not re-enter
				// this chain.
				LocationSearchModel.getInstance().deleteObserver(this);
				if (mObserver == this) {
					mObserver = null;
				}
				
				// Passes the last notification's data, not the gathered lists.
				mResultListener.onSpotSearchResult(data);
			}
		}
	}
}
