/*
 * Computes the drawing offset of a route icon bitmap from the bitmap's size and its drawable id.
 */
package jp.ne.taldevo.drivelocator.model;

import android.graphics.Bitmap;

import jp.ne.taldevo.drivelocator.R;

class imageDefaultOffset {
	private float offset_x = 0.0f;
	private float offset_y = 0.0f;
	
	
	//コンストラクタ
	imageDefaultOffset(int id, Bitmap bp)
	{
		// Ids not listed keep offsets of 0. A 100 by 100 start or goal icon gives x = -8 and y =
		// -(100 - 5.5) = -94.5. A via icon of the same size gives -7.6 and -95.9, which moves the
		// image slightly left and up by almost its full height.
		switch(id)
		{
			case R.drawable.route_icon_goal_no:
			case R.drawable.route_icon_sta_no:
			{
				offset_x = -(float)(bp.getWidth() * 0.08);
				offset_y = (float)bp.getHeight() - (float)(bp.getHeight() * 0.055);
				offset_y = -offset_y;
				break;
			}
			case R.drawable.route_icon_via:
			case R.drawable.route_icon_via1:
			case R.drawable.route_icon_via1_of:
			case R.drawable.route_icon_via2:
			case R.drawable.route_icon_via2_of:
			case R.drawable.route_icon_via3:
			case R.drawable.route_icon_via3_of:
			case R.drawable.route_icon_via4:
			case R.drawable.route_icon_via4_of:
			case R.drawable.route_icon_via5:
			case R.drawable.route_icon_via5_of:
			{	offset_x = -(float)(bp.getWidth() * 0.076);
				offset_y = (float)bp.getHeight() - (float)(bp.getHeight() * 0.041);
				offset_y = -offset_y;
				break;
			}
		}
	}
	public float getOffset_x()
	{
		return offset_x;
	}
	public float getOffset_y()
	{
		return offset_y;
	}
}
