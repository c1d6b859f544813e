/*
 * An ArrayAdapter that draws HighwayInfo rows in a list whose rows can never be selected. getView
 * picks one of two row layouts from the orientation given to setOrientation. It fills in the name,
 * distance and time, a type icon with its line image, and up to four service bitmaps, and gives
 * the last row a different frame plus a current-position marker. The orientation is shared state:
 * it chooses the layout and turns on the landscape-only text sizing, so it should be set before
 * the list draws rows in that mode.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.model.HighwayInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class ListViewCastamCell extends ArrayAdapter<HighwayInfo> {
    private final String Tag = "ListViewCastamCell";
    private LayoutInflater inflater;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int mMax = -1;
    Context context;
    /**
     * The inflater is fetched once here; if it comes back null, getView later returns null for any
     * row it would have to inflate.
     */
    public ListViewCastamCell(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            zLog.d(Tag, "ListViewCastamCell() inflater road error");
        }
    }
    public ListViewCastamCell(Context context, int textViewResourceId, List<HighwayInfo> objects) {

        super(context, textViewResourceId, objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            zLog.d(Tag, "ListViewCastamCell() inflater road error");
        }
    }

    @Override
    public void add(HighwayInfo object) {
        super.add(object);
    }

    @Override
    public void addAll(HighwayInfo... items) {
        super.addAll(items);
    }

    /**
     * Returning false for every position makes all rows non-clickable and non-selectable.
     */
    @Override
    public boolean isEnabled(int position){
        return false;
    }

    public void setOrientation (int value) {
        mOrientation = value;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setMax(int max) {
        mMax = max;
    }

    /**
     * Every position gets the same type, 1 in landscape and 0 otherwise. ListView recycles views
     * only within a type, so after a rotation, rows inflated with the other layout are not handed
     * back as convertView.
     */
    @Override
    public int getItemViewType(int position) {
        //リストビューの各行の種類
        int nRet = 0;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            nRet = 1;
        }
        return nRet;
    }

    @Override
    public int getViewTypeCount() {
        //リストビューの各行のデータ n種類
        return 3;
    }
    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so every field below is set again on each call to
        // overwrite the previous row's content.
        View view = convertView;
        try {
            int nType = getItemViewType(position);
            int max = getCount();

            HighwayInfo item = getItem(position);
            if (view != null) {
                if (item.Distance == null) {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                // Without an inflater there is no way to build a new row, so null is returned
                // instead of a view.
                if (inflater == null) {
                    zLog.d(Tag, "getView() view inflate create errorz");
                    return null;
                }
                if (nType == 1) {
                    view = inflater.inflate(R.layout.inp_rgdp_006_listview_yk_s, null);
                } else {
                    view = inflater.inflate(R.layout.inp_rgdp_006_listview, null);
                }

                if (item.Distance == null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            ImageView Image1 = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_1);
            ImageView imageLine = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_7);
            TextView tv = (TextView)view.findViewById(R.id.textView1);

            ImageView imageNowPosition = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_NOW_POSITION);
            // Only the final row gets the other frame and the current-position marker; with 5
            // items, only position 4 does. In landscape it also shows textView1, which the other
            // rows hide.
            if (position == max-1) {
                //背景イメージ
                Image1.setBackgroundResource(R.drawable.flame_554_150);
                imageLine.setImageResource(R.drawable.navi_backline);
                imageNowPosition.setVisibility(View.VISIBLE);
                if (nType == 1) {
                    tv.setVisibility(View.VISIBLE);
                }
            } else {
                //背景イメージ
                Image1.setBackgroundResource(R.drawable.flame_554_130);
                imageLine.setImageResource(R.drawable.navi_backline);
                imageNowPosition.setVisibility(View.GONE);
                if (nType == 1) {
                    tv.setVisibility(View.GONE);
                }
            }

            //文字
            TextView text1 = (TextView)view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_1);
            text1.setText(item.Name);
            TextView text2 = (TextView)view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_2);
            text2.setText(item.Distance);
            TextView text3 = (TextView)view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_3);
            text3.setText(item.Time);

            // Landscape only, distance text is sized by length: more than 6 chars gives 14dip
            // aligned bottom-right, exactly 5 gives 21dip, and anything else (6 or under 5) gives
            // 22dip. When Distance is null the size from the view's previous use is kept.
            if (nType == 1) {
                if (item.Distance != null) {
                    if (item.Distance.length() > 6) {
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        text2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    } else if (item.Distance.length() == 5) {
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                        text2.setGravity(Gravity.RIGHT);
                    } else {
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        text2.setGravity(Gravity.RIGHT);
                    }
                }
            }

            // Time uses its own thresholds: more than 6 chars gives 14dip, exactly 6 gives 16dip
            // bottom-right, and shorter gives 22dip right-aligned.
            if (nType == 1) {
                if ( item.Time != null) {
                    if (item.Time.length() > 6) {
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        text3.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    } else if (item.Time.length() == 6) {
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        text3.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    } else {
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        text3.setGravity(Gravity.RIGHT);
                    }
                }
            }

            //高速タイプ
            ImageView typeImage = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_2);
            // TypeIcon 0 means no icon, and the line image is hidden together with the icon. A
            // non-zero value is used directly as the background resource.
            if( item.TypeIcon != 0 ) {
                typeImage.setBackgroundResource(item.TypeIcon);
                typeImage.setVisibility(View.VISIBLE);
                imageLine= (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_7);
                imageLine.setVisibility(View.VISIBLE);
                typeImage= (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_2);
                typeImage.setVisibility(View.VISIBLE);
            } else {
                typeImage.setVisibility(View.INVISIBLE);
                imageLine= (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_7);
                imageLine.setVisibility(View.INVISIBLE);
                typeImage= (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_2);
                typeImage.setVisibility(View.INVISIBLE);
            }

            //SAPA
            ImageView sapaImage1 = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_3);
            ImageView sapaImage2 = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_4);
            ImageView sapaImage3 = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_5);
            ImageView sapaImage4 = (ImageView)view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_6);
            // The four slots map to list indexes 0 to 3; slot i is shown only when the list has
            // more than i entries. With 2 bitmaps, slots 1 and 2 are shown and slots 3 and 4 are
            // hidden, keeping whatever bitmap they held.
            if (item.SAPAService != null) {
                if (item.SAPAService.size() > 0) {
                    sapaImage1.setImageBitmap(item.SAPAService.get(0));
                    sapaImage1.setVisibility(View.VISIBLE);
                } else {
                    // The hidden slot keeps its current bitmap, which is read back through a
                    // BitmapDrawable cast.
                    sapaImage1.setImageBitmap(((BitmapDrawable) sapaImage1.getDrawable()).getBitmap());
                    sapaImage1.setVisibility(View.INVISIBLE);
                }
                if (item.SAPAService.size() > 1) {
                    sapaImage2.setImageBitmap(item.SAPAService.get(1));
                    sapaImage2.setVisibility(View.VISIBLE);
                } else {
                    sapaImage2.setImageBitmap(((BitmapDrawable) sapaImage2.getDrawable()).getBitmap());
                    sapaImage2.setVisibility(View.INVISIBLE);
                }
                if (item.SAPAService.size() > 2) {
                    sapaImage3.setImageBitmap(item.SAPAService.get(2));
                    sapaImage3.setVisibility(View.VISIBLE);
                } else {
                    sapaImage3.setImageBitmap(((BitmapDrawable) sapaImage3.getDrawable()).getBitmap());
                    sapaImage3.setVisibility(View.INVISIBLE);
                }
                if (item.SAPAService.size() > 3) {
                    sapaImage4.setImageBitmap(item.SAPAService.get(3));
                    sapaImage4.setVisibility(View.VISIBLE);
                } else {
                    sapaImage4.setImageBitmap(((BitmapDrawable) sapaImage4.getDrawable()).getBitmap());
                    sapaImage4.setVisibility(View.INVISIBLE);
                }
            } else {
                // A null list clears all four images but leaves their visibility as the previous
                // use of the view set it.
                sapaImage1.setImageBitmap(null);
                sapaImage2.setImageBitmap(null);
                sapaImage3.setImageBitmap(null);
                sapaImage4.setImageBitmap(null);
            }
            view.setVisibility(View.VISIBLE);
            view.invalidate();
            return view;
        } catch (Exception e) {
            zLog.d(Tag, "getView Exception:" + e.toString());
        }
        return view;
    }
    public void updata() {
    }
}
