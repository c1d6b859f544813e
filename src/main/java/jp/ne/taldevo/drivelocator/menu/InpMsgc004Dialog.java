/*
 * Shows a paged list of notices, one notice per page, started by an Intent that carries the
 * strings in "list", their count in "size" and the "didPushedAppInfoButton" flag. onCreate copies
 * the strings into the static LocalFlag arrays and sets up the first page. The up and down buttons
 * move LocalFlag.pagenum forward and back and redraw from those arrays. The OK button resets the
 * paging state and either returns RESULT_OK or asks SplashActivity to start login.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalFlag;
import jp.ne.taldevo.drivelocator.login.LoginActivity;
import jp.ne.taldevo.drivelocator.login.SplashActivity;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Shows a paged notice list. The paging state lives in static LocalFlag fields, so it carries over
 * between instances until the OK button resets it or it falls outside the new page count.
 */
public class InpMsgc004Dialog extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns the live activity while one
	 * exists.
	 */
	private static InpMsgc004Dialog instance;
	/**
	 * Static, so the OK listener sees the value read from the Intent that started this activity.
	 */
	private static boolean didPushedAppInfoButton;
	private Button 		okButton = null;
	private TextView title = null;
    private TextView main = null;
    private Button up = null;
    private Button down = null;
    private TextView pagenum = null;

	public InpMsgc004Dialog(){
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inp_msgc_004);

		// get the pages' values
		Intent intent = getIntent();
		// "size" is the count of strings in "list". The default 0 gives zero pages, and the
		// activity then finishes before filling any view.
		int size = intent.getIntExtra("size", 0);
		ArrayList<String> arraylist = new ArrayList<String>();
		arraylist = intent.getStringArrayListExtra("list");
		// リストは1ページにつき3件ずつ並んでいる
		LocalFlag localflag = new LocalFlag();
		// Integer division at three strings per page: a size of 7 gives 2 pages and the seventh
		// string is never read. "list" must hold at least 3 * Maxpagenum entries.
		LocalFlag.Maxpagenum = size/3;
		// A page index left by an earlier instance is kept only while it is valid for the new page
		// count. For example, pagenum 4 with a new Maxpagenum of 3 is reset to 0.
		if (LocalFlag.pagenum < 0 || LocalFlag.pagenum >= LocalFlag.Maxpagenum){
			LocalFlag.pagenum = 0;
		}
		// j is the list offset of page i's first string, always 3 * i.
		int j = 0;
		for(int i = 0; i < LocalFlag.Maxpagenum; i++){
			// Entry j goes to titleData, j+1 to contentData (the body text) and j+2 to startDateData
			// (the date).
			localflag.setTitleData(i, arraylist.get(j));
			localflag.setContentData(i, arraylist.get(j + 1));
			localflag.setStartDateData(i, arraylist.get(j + 2));
			j = j + 3;
		}
		didPushedAppInfoButton = intent.getBooleanExtra("didPushedAppInfoButton", false);
		ImageView splashImage = (ImageView)findViewById(R.id.splashImage);
		// The splash image stays hidden when the dialog was opened from the app info button.
		if(didPushedAppInfoButton){
			splashImage.setVisibility(View.INVISIBLE);
			
		}else{
			splashImage.setVisibility(View.VISIBLE);
		}

		//コントロールの設定
		okButton = (Button)findViewById(R.id.CUSTOM_PAGE_OK_BUTTON);
		title = (TextView)findViewById(R.id.CUSTOM_TITLE);
		main = (TextView)findViewById(R.id.CUSTOM_MAIN_TEXT);
        up = (Button)findViewById(R.id.PAGE_UP);
        pagenum = (TextView)findViewById(R.id.pagenum);
        down = (Button)findViewById(R.id.PAGE_DOWN);

        // The up button moves forward and the down button moves back. Zero pages closes the
        // activity at once, and return skips all view setup. The last-page test comes before the
        // first-page test, so with two pages at pagenum 1 up is disabled and down enabled.
        if (LocalFlag.Maxpagenum < 1){
        	finish();
        	return;
        }else if (LocalFlag.Maxpagenum == 1){
        	down.setEnabled(false);
        	up.setEnabled(false);
        }else if (LocalFlag.Maxpagenum == (LocalFlag.pagenum+1)){
        	up.setEnabled(false);
        	down.setEnabled(true);
        } else if (LocalFlag.Maxpagenum > 1 && LocalFlag.pagenum == 0){
        	down.setEnabled(false);
        	up.setEnabled(true);
        } else {
        	down.setEnabled(true);
        	up.setEnabled(true);
        }
        
        // The label gets a one-based page number and the total, so pagenum 0 of 3 pages shows 1
        // and 3.
        String strInfo = getString(R.string.dialog_pagenum, LocalFlag.pagenum + 1, LocalFlag.Maxpagenum);
        pagenum.setText(strInfo);

        // yyyyMMdd を日付表記にする
        String rawDate = LocalFlag.startDateData[LocalFlag.pagenum];
        // startDateData must have at least eight characters in yyyyMMdd form, or substring throws.
        // "yyyyMMdd" becomes "yyyy年MM月dd日".
        String date = rawDate.substring(0,4) + "年" +rawDate.substring(4,6) + "月" +rawDate.substring(6,8) + "日" ;
        // The title view shows the formatted start date of the page, not the stored title string.
        title.setText(date);

        String bodyText = LocalFlag.contentData[LocalFlag.pagenum];
        main.setText(bodyText);

		//OKボタン
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		    	LinearLayout m_LinearLayout = (LinearLayout) findViewById(R.id.Dialog_layout);
		    	m_LinearLayout.setVisibility(View.INVISIBLE);
		    	// The paging state is reset here so that the next dialog opens at page 0.
		    	LocalFlag.isDialogexist = false;
		    	LocalFlag.Maxpagenum = 0;
		    	LocalFlag.pagenum = 0;
		    	//infoボタンから完了画面が出ているときはsplashを表示させないようにする。
		    	if( didPushedAppInfoButton){
		    		LoginActivity.setDialog_disp_flag(false);
		    		setResult(RESULT_OK);
		    		finish();					
		    	}else{
			    	//スプラッシュ画面のオブジェクトから直接スプラッシュ画面の処理を呼び出す。
		    		SplashActivity.setDialog_disp_flag(false);
			    	SplashActivity.getInstance().startLogin();
			    	finish();
		    	}
			}
		});

		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//内部パラメータ上の数を変更
				gotoNextPage();
			}
		});

		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//内部パラメータ上の数を変更
					gotoBackPage();
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		zLog.d("Start");

		// A configuration change clears isDialogexist but leaves the paging state alone.
		LocalFlag.isDialogexist = false;
	}

	/**
	 * Runs only from the up button, which is disabled on the last page, so the new index stays
	 * below Maxpagenum. With 3 pages, going 0→1 keeps up enabled and 1→2 disables it. Down is
	 * always enabled afterwards because the page is past 0.
	 */
	private void gotoNextPage(){
		LocalFlag.pagenum = LocalFlag.pagenum + 1;

        if ((LocalFlag.pagenum + 1) == LocalFlag.Maxpagenum){
        	up.setEnabled(false);
        } else {
        	up.setEnabled(true);
        }

    	down.setEnabled(true);

    	//パラメータ上の情報を画面に反映させる
        String strInfo = getString(R.string.dialog_pagenum, LocalFlag.pagenum + 1, LocalFlag.Maxpagenum);
        pagenum.setText(strInfo);
        String rawDate = LocalFlag.startDateData[LocalFlag.pagenum];
        String date = rawDate.substring(0,4) + "年" +rawDate.substring(4,6) + "月" +rawDate.substring(6,8) + "日" ;
        title.setText(date);

        String bodyText = LocalFlag.contentData[LocalFlag.pagenum];
        main.setText(bodyText);

	}

	/**
	 * Mirror of gotoNextPage. It runs only from the down button, which is disabled on page 0, so
	 * the index never goes below 0. Reaching page 0 disables down, and up is always re-enabled.
	 */
	private void gotoBackPage(){
		LocalFlag.pagenum = LocalFlag.pagenum - 1;

        if (LocalFlag.pagenum == 0){
        	down.setEnabled(false);
        } else {
        	down.setEnabled(true);
        }

    	up.setEnabled(true);

    	//パラメータ上の情報を画面に反映させる
        String strInfo = getString(R.string.dialog_pagenum, LocalFlag.pagenum + 1, LocalFlag.Maxpagenum);
        pagenum.setText(strInfo);
        String rawDate = LocalFlag.startDateData[LocalFlag.pagenum];
        String date = rawDate.substring(0,4) + "年" +rawDate.substring(4,6) + "月" +rawDate.substring(6,8) + "日" ;
        title.setText(date);

        String bodyText = LocalFlag.contentData[LocalFlag.pagenum];
        main.setText(bodyText);

	}

	/**
	 * Returns the activity set in onCreate. If there is none, it constructs a bare instance whose
	 * views were never set.
	 */
	public static InpMsgc004Dialog getInstance(){

		if(instance==null) {
			instance = new InpMsgc004Dialog();
		}
		return instance;
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cleared so getInstance does not return a destroyed activity.
		instance = null;

	}
}
