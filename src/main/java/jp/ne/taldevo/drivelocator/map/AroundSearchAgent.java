/*
 * Each colon-separated genre code is searched as a series of requests to the LocationSearchModel
 * singleton: first with a null genre, then with each longer prefix of the code. Only the results
 * of the final full-code request are kept for that code. The chain state lives in the index and
 * list fields, which the inner observer reads and advances on each callback. A new startSearch
 * call resets those fields and replaces the observer.
 */
package jp.ne.taldevo.drivelocator.map;

import android.graphics.PointF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;

/**
 * Runs a chain of genre searches around the current map centre, one request per observer callback,
 * and adds the points and POI records to mCustomPointList and mPOIBaseInfoList, which the listener
 * receives together as a Pair once the last genre completes.
 */
public class AroundSearchAgent {
    private OnSpotSearchResultListener mResultListener;
    private List<String> mCurrentComponents;
    /**
     * Number of prefix components already requested for the current code; it equals the component
     * count once the full code has been requested.
     */
    private int mCurrentComponentIndex;
    private List<CustomPoint> mCustomPointList;
    private List<POIBaseInfo> mPOIBaseInfoList;
    private List<String> mGenreCodeList;
    /**
     * Index of the next genre code to begin, not the one in progress; startSearch sets it to 1
     * because it begins code 0 itself.
     */
    private int mCurrentGenreIndex;
    /**
     * Captured once in startSearch so every request in the chain uses the same centre, even if the
     * map moves.
     */
    private long mLongitude;
    private long mLatitude;
    private SpotSearchComplete mSpotSearchComplete;

    public void startSearch(List<String> genreCodeList, OnSpotSearchResultListener resultListener) {

        // Null or empty input reaches the listener as null rather than an empty Pair, and no
        // observer is registered.
        if (genreCodeList == null || genreCodeList.size() == 0) {
            resultListener.onSpotSearchResult(null);
            return;
        }

        mPOIBaseInfoList = new ArrayList<>();
        mCustomPointList = new ArrayList<>();

        mGenreCodeList = genreCodeList;
        mCurrentComponentIndex = 0;
        String genreCode = genreCodeList.get(mCurrentComponentIndex);
        String[] components = genreCode.split(":");
        // split drops trailing empty strings, so a code made only of colons yields no components
        // and the search ends here without calling the listener.
        if (components.length == 0) return;
        mCurrentComponents = Arrays.asList(components);
        mCurrentGenreIndex = 1;

        mResultListener = resultListener;
        // Registered before the first request so that its completion is observed; each call
        // replaces the observer registered by the previous call.
        LocationSearchModel.getInstance().deleteObserver(mSpotSearchComplete);
        mSpotSearchComplete = new SpotSearchComplete();
        LocationSearchModel.getInstance().addObserver(mSpotSearchComplete);
        PointF pointLonLat = MapModel.getInstance().getMapLonLat();
        // degrees to milliseconds of arc
        mLongitude = (long) (pointLonLat.x * 3.6E06F);
        mLatitude = (long) (pointLonLat.y * 3.6E06F);
        LocationSearchModel.getInstance().GenreSearchStart(null, mLongitude, mLatitude, "", "");
    }

    public interface OnSpotSearchResultListener {
        void onSpotSearchResult(Object object);
    }

    private class SpotSearchComplete implements Observer {

        @Override
        public void update(Observable o, Object arg) {

            // Example: codes ["A:B","C"] issue requests null, "A", "A:B", null, "C". Results are
            // gathered after "A:B" and after "C", then delivered.
            if (mCurrentComponentIndex < mCurrentComponents.size()) {
                StringBuffer buffer = new StringBuffer();
                // Joins components 0..index with ':'; for "A:B:C" at index 1 this yields "A:B".
                for (int i = 0; i <= mCurrentComponentIndex; i++) {
                    String component = mCurrentComponents.get(i);
                    buffer.append(component);
                    if (i < mCurrentComponentIndex) {
                        buffer.append(":");
                    }
                }
                mCurrentComponentIndex++;
                LocationSearchModel.getInstance().GenreSearchStart(
                        buffer.toString(), mLongitude, mLatitude, "", "");
            } else {
                // Results are read only in these branches, so the model's results from the null
                // and partial-prefix requests are never added.
                if (mCurrentGenreIndex < mGenreCodeList.size()) {
                    mPOIBaseInfoList.addAll(LocationSearchModel.getInstance().GetResult());
                    mCustomPointList.addAll(LocationSearchModel.getInstance().GetPoint());
                    String genreCode = mGenreCodeList.get(mCurrentGenreIndex);
                    String[] components = genreCode.split(":");
                    // Same empty-component case as in startSearch; the chain stops without
                    // notifying the listener.
                    if (components.length == 0) return;
                    mCurrentComponents = Arrays.asList(components);
                    mCurrentComponentIndex = 0;
                    mCurrentGenreIndex++;
                    LocationSearchModel.getInstance().GenreSearchStart(
                            null, mLongitude, mLatitude, "", "");
                } else {
                    mPOIBaseInfoList.addAll(LocationSearchModel.getInstance().GetResult());
                    mCustomPointList.addAll(LocationSearchModel.getInstance().GetPoint());
                    // Deregistering before notifying keeps later model updates from re-entering
                    // this chain.
                    o.deleteObserver(this);
                    mResultListener.onSpotSearchResult(new Pair<>(mCustomPointList, mPOIBaseInfoList));
                }
            }
        }
    }
}
