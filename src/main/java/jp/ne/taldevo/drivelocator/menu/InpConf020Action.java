/*
 * Shows a vehicle-deletion page in an embedded WebView. onStart builds a redirect URL whose go
 * parameter carries the deletion page path as one encoded value, then loads it. Active sets the
 * header title. onViewClick closes the screen from the close button and passes other clicks to the
 * base class.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 車両削除
 */
public class InpConf020Action extends AbstractAction {
	
	@Override
	public void onStart() {
		super.onStart();
		
		try{
			// This argument names the vehicle to delete and goes only into the encoded go target;
			// the top-level product_own_id parameter comes from InpLocalData instead.
			String productOwnId = getController().getArguments().getString("PRODUCT_OWN_ID "); /* 車両情報として渡されている */
			MainActivity activity = (MainActivity) getController().getActivity();

			PreferenceModel.sharedManager();
			StringBuilder url = new StringBuilder();
			url.append(InpLocalData.getInstance().getWebAppUrl() + "/mygarage/redirect.php");
			url.append("?INDICATOR=ENTRY_PAGE");
			url.append("&product_own_id=" + InpLocalData.getInstance().getProductOwnId());
			url.append("&go=");
			// The path, the id and "&smartp=1" are encoded as one go value, so "/", "?", "&" and
			// "=" become %2F, %3F, %26 and %3D and do not split into top-level query parameters of
			// redirect.php.
			url.append( URLEncoder.encode("/mygarage/club_info/vehicle/DelCarInfo.do?product_own_id=", "UTF-8"));
			url.append( URLEncoder.encode(productOwnId, "UTF-8"));
			url.append( URLEncoder.encode("&smartp=1", "UTF-8"));
			// The sso value is appended unencoded after go, so it stays a separate parameter of
			// redirect.php.
			url.append("&sso=" + InpLocalData.getInstance().getWebAppKey());
			//リダイレクト先(マイページ)
			WebView wv_carInfo = (WebView) activity.findViewById(R.id.CAR_DELETE_WEB_VIEW);
			// The client is set before loadUrl so that its SSL error handling already applies to
			// the first page load.
			wv_carInfo.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					boolean isDeveloperServer = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER);//開発サーバー接続時trueにすれば　SSLエラーを無視
					if (isDeveloperServer) {
						handler.proceed();
					} else {
						super.onReceivedSslError(view, handler, error);
					}
				}
			});
			wv_carInfo.loadUrl(url.toString());
			
			zLog.d("車両削除url : " + url);
		}catch(Exception e){
			zLog.e(e);
		}
	}
	
	@Override
	public void Active(boolean bActive) {
		super.Active(bActive);
		
		MainActivity activity = (MainActivity) getController().getActivity();
		
		//ヘッダーテキスト
		RelativeLayout layout_carDelete = (RelativeLayout) activity.findViewById(R.id.CAR_DELETE_LAYOUT);
		TextView text_header = (TextView) layout_carDelete.findViewById(R.id.inp_header1_text);
		// Runs on every activation change, so the title is set again even when bActive is false.
		text_header.setText(activity.getString(R.string.conf020_car_delete_title));
	}

	/**
	 * Viewクリック時
	 * Viewを判別して処理を行う
	 * @param v
	 */
	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.close_webview:
			// Returns to the previous screen.
			previous();
			break;
			
		default:
			super.onViewClick(v);
			break;
		}
	}
}
