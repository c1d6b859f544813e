/*
 * Singleton model that runs the app's startup map check and reports each step to one registered
 * delegate. getInstance runs Init once, which creates the data directories and wires a
 * FirstContact with paths, app version and a listener. initStart starts a synchronous update
 * check; later results arrive through the listener, whose callbacks are posted via a Handler to
 * the thread that built the instance. On that thread they update the state enum, the waiting flag
 * and the last result, then call Notify. A failed check or error still counts as valid when
 * initial data already exists on disk; information lists are copied into InformationModel.
 */
package jp.ne.taldevo.drivelocator.model;

import android.os.Handler;

import java.io.File;
import java.util.List;

import jp.ne.taldevo.drivelocator.firstcontact.DownloadException;
import jp.ne.taldevo.drivelocator.firstcontact.FirstContact;
import jp.ne.taldevo.drivelocator.firstcontact.FirstContactException;
import jp.ne.taldevo.drivelocator.firstcontact.FirstContactImpl;
import jp.ne.taldevo.drivelocator.firstcontact.FirstContactListener;
import jp.ne.taldevo.drivelocator.firstcontact.Information;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.ProgressBarData;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class FirstContactModel
{
	//--------------------------------------------------------------------
	/* パブリック変数 */
    //最終エラー情報
    public int mLastHint = 0;

    //--------------------------------------------------------------------

    /* プライベート変数 */
    private static final FirstContactModel Instance = new FirstContactModel();

    /**
     * Guards Init so the directories, FirstContact paths and listener registration are set up
     * once.
     */
    private boolean mbInit = false;
    private FirstContact mFirstContact = null;

	//再チェックをするかフラグ
	private boolean mbReCheck = false ;

    // フラグ
    private FIRST_CONTACT_STATE mState = FIRST_CONTACT_STATE.FC_NON_INIT;

    //最終結果
    private boolean mLastVal = false ;

    // デリゲート
    private firstContactDataDelegate mfirstContactDataDelegate = null;

    //--------------------------------------------------------------------
    /* enums */
    // first contact 状態定義
    public enum FIRST_CONTACT_STATE {
        FC_FIRSTCONTACT_DATA_DOWNLOADING,				//first contact 取得中
        FC_MAP_CHECK_VERSION,							//地図DL情報受け取り完了、チェック要
        FC_MAP_DOWNLOADING,								//地図DL中
        FC_INVALID,										//無効
        FC_VALID,										//有効
        FC_NON_INIT,									//未初期化
		FC_CONFIRM_DOWNLOAD,							//地図更新の確認待ち状態
		FC_PROGRESS_MAP_DATA,							//地図DL進捗更新
    }

    /**
     * Null until Init finishes; Notify passes this same object every time, so the delegate sees
     * values mutated in place by updateProgressMapData.
     */
    private ProgressBarData mProgressBarData ;
    public ProgressBarData getProgressBarData(){ return mProgressBarData; }

    /**
     * Set only by the mustUpdateApplication callback and never cleared in this class.
     */
    private boolean bIsNeedForceUpdate = false ;		//アプリ更新の強制要求

	/* 定数定義 */
	public static final int FirstContactHintNon = 0 ;
	/**
	 * Sent by initStart when the update check throws and no initial data is stored.
	 */
	public static final int FirstContactHintException = 1 ;
	public static final int FirstContactHintExceptionVpParam = 2 ;

	public interface firstContactDataDelegate{
		/**
		 * Receives the new state, the success flag, a hint (one of the FirstContactHint constants
		 * or an error code) and the shared progress object.
		 */
		public void update_firstContuct(final FIRST_CONTACT_STATE state, final boolean ret, int hint,ProgressBarData mProgressBarData);
	}
	public void setListner(firstContactDataDelegate mfirstContactDataDelegate)
	{
		// Only one delegate is held; a later call replaces it, and while it is null Notify logs an
		// error and the notification is lost.
		this.mfirstContactDataDelegate = mfirstContactDataDelegate ;
	}

	//--------------------------------------------------------------------
    /* コンストラクタ */
    private FirstContactModel()
    {
    	//特に何もしない
    }

    //--------------------------------------------------------------------
    //ディレクトリ作成
	private void makedir(String dir)
	{
		File file = new File(dir);
		if(!file.exists())
		{
	        // File.mkdir creates only the last path component and returns false if the parent is
	        // missing; that failure is silent here.
	        if(file.mkdir())
	        {
	            zLog.d( "fct:make dir "+dir);
	        }
		}
	}

    private void Init(){
    	if(mbInit)return ;

    	// Map, user and temp paths come from CommonLib; the base directory is created first so
    	// that child directories inside it can be made with mkdir.
    	String mapDir = CommonLib.getMapDirPath();
    	String userDir = CommonLib.getUserDataDirPath();
    	String tempDir = CommonLib.getTempDirPath();

        //ディレクトリ作成
        makedir(CommonLib.getBaseDataDirPath());
        makedir(mapDir);
        makedir(userDir);
        makedir(tempDir);

		// Paths and app version are set before the listener is registered, so FirstContact is
		// configured before any callback can arrive.
		mFirstContact = FirstContactImpl.getInstance();
		mFirstContact.setMapDirPath(mapDir);
		mFirstContact.setUserDirPath(userDir);
		mFirstContact.setTmpDirPath(tempDir);
		mFirstContact.setAppVersion(AppModel.sharedManager().getApplicationVersion());
		mFirstContact.registerListener(mFirstContactListener);
		// mbInit is set before mProgressBarData exists; updateProgressMapData checks for null for
		// this reason.
		mbInit = true;

        //地図DLプログレスバー情報
        mProgressBarData = new ProgressBarData();
    }

	//--------------------------------------------------------------------
	/* 公開関数 */
    // singleton
    public static FirstContactModel getInstance(){
        if( !Instance.mbInit ){
            Instance.Init() ;
        }
        return Instance;
    }

    /**
     * 有効性チェック
     */
	public void initStart()
  	{
		//いったん保存してあるか確認
		boolean existsInit = existsInitialData();

		int hint = FirstContactHintNon ;

		// Success only means the check started: mbWaiting becomes true and the outcome arrives
		// later through the listener. Cases: check throws with no data gives FC_MAP_CHECK_VERSION,
		// false, hint 1; throws with data gives FC_VALID, true, hint 0; succeeds gives
		// FC_MAP_CHECK_VERSION, true, hint 0.
		if( !(mLastVal = checkForUpdates()) ){
			//地図チェックは失敗。existsInitialDataが正常なら正常起動を継続

			if( !existsInit ){
                zLog.d("fct:地図チェックは失敗、existsInitialDataは異常") ;
				setState(FIRST_CONTACT_STATE.FC_MAP_CHECK_VERSION);

                //異常設定
				hint = FirstContactHintException ;
			}
			else
			{
                zLog.d("fct:地図チェックは失敗したが、existsInitialDataは正常なので正常起動を継続する") ;
				mLastVal = true ;			//正常
				setState(FIRST_CONTACT_STATE.FC_VALID);
			}

		}
		else
		{
			setState(FIRST_CONTACT_STATE.FC_MAP_CHECK_VERSION);
		}

		// 状態を通知
		Notify(mState, mLastVal, hint);
  	}

  	/**
  	 * Resets only the state; mbWaiting, mLastVal and the re-check flag keep their values.
  	 */
  	public void setStateForDA()
  	{
  		setState(FIRST_CONTACT_STATE.FC_NON_INIT);
  	}

    /**
     * アプリ強制更新フラグ取得
     */
    public boolean IsNeedForceUpdate()
    {
        return bIsNeedForceUpdate;
    }


  	/**
     * 地図データ取得
     */
    public void startDownloadInitialMapData()
    {
        // The state is set before the download attempt, so the delegate receives
        // FC_MAP_DOWNLOADING with ret false when the download could not start.
        setState(FIRST_CONTACT_STATE.FC_MAP_DOWNLOADING);

        boolean ret = downloadInitialData() ;

        mLastVal = ret ;

        // 状態を通知
        Notify(mState, ret, 0);
    }

    /**
     * 地図データ確認
     */
    public void startShowConfirmDialog()
    {
        // Always reports ret false and hint 0; the delegate decides what to do from the state
        // alone.
        setState(FIRST_CONTACT_STATE.FC_CONFIRM_DOWNLOAD);

        // 状態を通知
        Notify(mState, false, 0);
    }

    /**
     * プログレスバー更新
     */
    public void updateProgressMapData(int valProgress,int valMax)
    {
        // Skips the update before Init has created the progress object, so no state change or
        // notification happens then.
        if( mProgressBarData == null ){
            return ;
        }

    	setState(FIRST_CONTACT_STATE.FC_PROGRESS_MAP_DATA);

        mProgressBarData.valProgress = valProgress ;
        mProgressBarData.valMax = valMax ;

        // 状態を通知
        Notify(mState, false, 0);
    }

    /**
     * 地図データ有無確認
     * @return 地図データが存在すればtrue
     */
    public boolean existsInitialData()
    {
        boolean ret = mFirstContact.existsInitialData();

        zLog.d( "fct:existsInitialData ret is "+ret );

        return ret;

    }

    /**
     * 地図有効性チェック
     * 成功時は更新中状態にする
     * @return [true : no error, false error]
     */
    private boolean checkForUpdates()
    {
        try {
            mFirstContact.checkForUpdates();
            zLog.d( "fct:checkForUpdates is success" );

            // Reached only if checkForUpdates did not throw; on an exception mbWaiting keeps its
            // previous value.
            setWaitingState(true) ;
        }
        catch( FirstContactException e ){
            zLog.e(e);

            return false ;
        }
        return true ;
    }

    /**
     * 地図データ取得
     * 成功時は更新中状態にする
     * @return [true : no error, false error]
     */
    private boolean downloadInitialData()
    {
        try {
            mFirstContact.downloadInitialData();
            zLog.d( "fct:downloadInitialData is success" );

            // As with checkForUpdates, the waiting flag is set only when the download call returns
            // without throwing.
            setWaitingState(true) ;
        }
        catch( FirstContactException e ){
            zLog.e(e);

            return false ;
        }
        return true ;
    }

    //--------------------------------------------------------------------
    /* 更新中判定 */
    boolean mbWaiting = false ;
    private void setWaitingState(boolean val)
    {
        zLog.d( "fct:setWaitingState["+ mbWaiting +"]->["+val+"]");
        mbWaiting = val ;
    }

    public boolean isWaitingState(){
    	return mbWaiting ;
    }

    //--------------------------------------------------------------------
    /* 状態設定 */
    private void setState(FIRST_CONTACT_STATE st)
    {
    	zLog.d( "fct:setState ["+ mState +"] -> ["+st+"]");
        mState = st;
    }

    /**
     * 現在の状態取得
     */
    public FIRST_CONTACT_STATE getState()
    {
        return mState;
    }

    /**
     * 最終結果反映
     */
    private void setLastValid(boolean val)
    {
    	mLastVal = val ;
    }
    public boolean getLastValid()
    {
    	return mLastVal ;
    }

    //--------------------------------------------------------------------
    /* 状態通知 */
    private void Notify(FIRST_CONTACT_STATE state, boolean ret, int hint){
    	zLog.d( "fct:notify state["+state+"] ret["+ret +"] hint["+hint+"]");

    	// The hint is recorded even when no delegate is registered.
    	this.mLastHint = hint ;
    	if( mfirstContactDataDelegate != null )
    	{
    		mfirstContactDataDelegate.update_firstContuct(state, ret,hint,mProgressBarData) ;
    	}
    	else
    	{
            zLog.e( "fct:mfirstContactDataDelegate is null") ;
    	}
    }

    //-------------------------
    // 再チェックの要求
    public void setReCheckFlag(boolean onoff)
    {
    	mbReCheck = onoff;
    	// While a check or download is in progress, a re-check request is dropped, so
    	// isNeedReCheck returns false.
    	if( mbWaiting )
    	{
    		zLog.d("fct:サービス稼働中は再チェックの必要なし");
    		mbReCheck = false ;
    	}
    }
    public boolean isNeedReCheck()
    {
    	return mbReCheck ;
    }

    //-------------------------
    public int getlastHint(){return mLastHint;}

    //--------------------------------------------------------------------
    /* Listener */
    // 処理を投げる先のハンドラ(生成したスレッドで実行される)
    Handler mHandler = new Handler();

    /**
     * Every callback posts its work to mHandler, so state changes and delegate calls run one at a
     * time on the Handler's thread, not on the caller's thread.
     */
    private FirstContactListener mFirstContactListener = new FirstContactListener() {
        @Override
        public void newMapVersionAvailable(String ver, String formatVer) {
            zLog.d( "fct: ☆☆☆ newMapVersionAvailable[ver is"+ver +"] [formatVer is"+formatVer);

            // 取得はメインスレッドへ投げる
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The waiting flag is cleared first; startDownloadInitialMapData sets it back
                    // to true if the download starts.
                    setWaitingState(false);
                    //地図データ取得
                    startDownloadInitialMapData() ;
                }
            });
        }
        @Override
        public void showDialogConfirmDownload() {

            // 取得はメインスレッドへ投げる
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setWaitingState(false);
                    //ダイアログ確認に移動
                    startShowConfirmDialog() ;
                }
            });
        }
        @Override
        public void updateProgressMapDL(int progress, int max) {

            // 取得はメインスレッドへ投げる
            final int valProgress = progress ;
            final int valMax = max ;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Progress marks the model as busy again, which also blocks re-check requests.
                    setWaitingState(true);
                    //地図データDLプログレスバー通知
                    updateProgressMapData(valProgress, valMax);
                }
            });
        }
        @Override
        public void initialDataDownloaded() {
            zLog.d("fct:initialDataDownloaded");
            // 取得はメインスレッドへ投げる
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setWaitingState(false);
                    //地図データ取得完了
                    setState(FIRST_CONTACT_STATE.FC_VALID);
                    Notify(mState,true,FirstContactHintNon) ;
                }
            });
        }

        @Override
        public void mustUpdateApplication() {
            zLog.d("fct:mustUpdateApplication");

            // 取得はメインスレッドへ投げる
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //アプリケーション更新が要求された
                	bIsNeedForceUpdate = true ;
                }
            });
        }
        @Override
        public void gotInformation(List<jp.ne.taldevo.drivelocator.firstcontact.Information> informations) {
            zLog.d("fct:gotInformation informations is "+informations);
            // A null list is dropped before posting; InformationRunnable checks for null again on
            // its own.
            if(informations==null)
            {
            	return;
            }
            // 取得はメインスレッドへ投げる
            mHandler.post(new InformationRunnable(informations)) ;
        }

        @Override
        public void onError(Exception e) {

        	zLog.d("fct:onError is" + e);

            // 取得はメインスレッドへ投げる
            mHandler.post(new ErrorRunnable(e));
        }
        @Override
        public void mapVersionIsUpToDate() {
            zLog.d("fct:mapVersionIsUpToDate");

            // 取得はメインスレッドへ投げる
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setWaitingState(false);
                    //地図は最新版
                    setState(FIRST_CONTACT_STATE.FC_VALID);
                    Notify(mState,true,FirstContactHintNon) ;
                }
            });
        }
    };

    /**
     * Non-static so it can read and change the model's state, waiting flag and last result.
     */
    class ErrorRunnable implements Runnable
    {
    	private Exception mError ;
    	public ErrorRunnable( Exception e ){
    		this.mError = e ;
    	}
        public void run() {

            if (this.mError == null) {
                zLog.d("fct:mError is null");
                return;
            }

            zLog.d("fct:"+this.mError);

        	zLog.d("fct:state is "+getState());

            setWaitingState(false);

    		// Stays 0 when data exists or the error is a DownloadException; only a
    		// FirstContactException without stored data sets an error code.
    		int hint = 0 ;

            // Stored data takes precedence over the error type: any error with existing data ends
            // in FC_VALID and true, and the state is left unchanged otherwise.
            if( existsInitialData() ){
            	zLog.d("fct:onErrorで失敗した場合でも、30日チェック等が入っているのでデータの妥当性が正しければ正常とする");

                mLastVal = true ;			//正常

                setState(FIRST_CONTACT_STATE.FC_VALID);
            }
            else
            {
            	mLastVal = false ;			//失敗

                // 内部例外のエラー
                if( mError instanceof DownloadException )
                {
                    // ダウンロード例外ではhintを設定しない
                }
                else if( mError instanceof FirstContactException )
                {
                	hint = ((FirstContactException)mError).getErrorCode() ;
                }
            }
            // 状態を通知
            Notify(mState, mLastVal, hint);
        }
    }

    /**
     * Converts each Information into an InformationData and appends it to InformationModel in list
     * order; this class does not check for duplicates.
     */
    static class InformationRunnable implements Runnable{

    	private List<jp.ne.taldevo.drivelocator.firstcontact.Information> mList ;
    	public InformationRunnable(List<jp.ne.taldevo.drivelocator.firstcontact.Information> list )
    	{
    		this.mList = list ;
    	}

        public void run() {
        	if(mList==null)
        	{
        		zLog.e("fct:InformationRunnable mList is null");
        		return;
        	}
            InformationModel mInformationModel = InformationModel.getInstance();
        	for( jp.ne.taldevo.drivelocator.firstcontact.Information info : mList )
        	{
    			InformationData data = new InformationData() ;

    			data.Title = info.getTitle();
    			data.Message = info.getMessage() ;
    			data.URL = info.getUrl();
    			data.TargetVersion = info.getTargetVersion();
    			data.Start = info.getStart() ;
    			data.End = info.getEnd();
    			data.Inportance = info.getImportance();
    			data.InformationID = info.getId();
    			data.Readed = info.isRead();
    			data.Showed = info.isShow();

    			// In debug mode each converted entry is dumped before it is stored.
    			if( DebugTools.isDebugMode() ){
    				data.dump();
    			}

    			mInformationModel.addInformationData(data) ;
        	}
        }
    }
}
