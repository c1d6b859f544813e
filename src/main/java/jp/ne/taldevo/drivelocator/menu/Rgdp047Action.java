/*
 * Shows the terms of use in a WebView and lets the user start route guidance from the same screen.
 * onStart loads the page from the base domain plus a resource path. The start button registers
 * mRouteGuideUpdata with RouteGuideModel and then asks the model to start guidance. An accepted
 * request shows progress dialog RGDP-049. The listener closes that dialog when the start-guidance
 * update arrives, then moves to the guide screen in demo mode or to the current position
 * otherwise. A refused request shows a communication error dialog instead.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.utility.Domain;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Rgdp047Action extends AbstractAction {
	private static final String TAG = "V3MAP";
	
	public Rgdp047Action() {
	}

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}
	
    @Override
	public void onStart() {
		zLog.d(TAG, getClass().getName()+":onStart()");
		try {
            MainActivity activity = (MainActivity) getController().getActivity();
            WebView webView = (WebView) activity.findViewById( R.id.RGDP047_WEBVIEW );
            webView.setWebViewClient(new CustomWebViewClient());
            Resources resources = getController().getResources();
            // For Terms Of Use.
            webView.loadUrl("https://" + Domain.baseDomain(resources) + resources.getString(R.string.user_terms_url));
		} catch (Exception e) {
			zLog.e(TAG, getClass().getName()+":onStart() Exception["+ e.toString() +"]");
		}
	}
    
    class CustomWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// For Developer.
			if( PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER) ) {
				handler.proceed();
			} else {
				super.onReceivedSslError(view, handler, error);
			}
		}
	}

	@Override
	public void onViewClick(View v) {
		switch(v.getId()) {
		case R.id.BTN_RGDP047_NAVI_START:
			startRouteGuide();
			break;
		default:
			super.onViewClick(v);
			break;
		}
	}
	
	
	/**
	 * Only RGUT_START_GUIDANCE changes state; every other update type is just logged.
	 */
	private RouteGuideUpdata mRouteGuideUpdata = new RouteGuideUpdata() {
		@Override
		public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget type) {
			if( type == RouteGuideUpdateTarget.RGUT_START_GUIDANCE ) {
				// Resets isResultIndex to 0, the value Rgdp033Action.getLayout checks to choose
				// which header button to show, before refreshing the route line and flags.
				RouteGuideModel.sharedManager().isResultIndex = 0;
				RouteGuideModel.sharedManager().updateRouteLine();
				RouteGuideModel.sharedManager().updateRouteFlag();
				getController().closeDialog();
				// デモ時は案内画面へ、それ以外は現在地へ
				if( RouteGuideModel.sharedManager().isDemo() ) {
					forward(R.layout.inp_rgdp_003, null, null, 0);
				} else {
					current_position();
				}
			} else {
				zLog.d(TAG, "Guide update " + type);
			}
		}
	};
	
	private void startRouteGuide() {
		// 経路案内開始
		RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);
		// A false return shows the OK error dialog RGDP-049-ERROR in place of the progress dialog.
		if( RouteGuideModel.sharedManager().kickStartGuidance() ) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_cancel );
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-049");
			bundle.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.dialog_get_active_guide_data_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.route_info_text));	
			getController().showDialog(bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok );
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-049-ERROR");
			bundle.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.dialog_title_communication_err_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.dialog_title_communication_error_text));	
			getController().showDialog(bundle);			
			
		}
	}
	
	@Override
	public void onCustomDialogDebugClick(Bundle bundle) {
		// The debug button of the progress dialog goes straight to the guide screen without
		// waiting for the start update.
		if( "RGDP-049".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")) ) {
			forward(R.layout.inp_rgdp_003, null, null, 0);
		}
	}
	
	
	
	/**
	 * Used by CREATOR; it passes the parcel to the base class and reads nothing else.
	 */
	protected Rgdp047Action(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<Rgdp047Action> CREATOR = new Parcelable.Creator<Rgdp047Action>() {
		@Override
		public Rgdp047Action createFromParcel(Parcel in) {
			return new Rgdp047Action(in);
		}

		@Override
		public Rgdp047Action[] newArray(int size) {
			return new Rgdp047Action[size];
		}
	};
}
