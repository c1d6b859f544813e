/*
 * Extends the drive condition with remote-guidance send settings: start and end offset codes, a
 * repeat flag and a week count. The constructor also sets the smart route type.
 * RemoteRegistrationLayout uses the offset codes as indexes into its dialog string arrays.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;

/**
 * リモート案内
 * 案内期間設定
 *
 */
public class RemoteListCondition extends TaldevoDriveCondition {
	private static final long	serialVersionUID	= 1L;

	private int informStart;
	private int informEnd;
	private boolean repeatFlg;
	private int repeatWeeks;
	

	// リモートリスト用の処理
	// =============================================================================
	// コンストラクタ
	public RemoteListCondition() {
		super();
		// initWithDefault is public, so it can also be called later as a reset. It leaves
		// repeatFlg as it is.
		initWithDefault();
	}
	// インスタンス作成時の初期化を行う
	public void initWithDefault() {
		// Code 0 selects the first option, which is the 15-minute setting in RemoteInfoBean.
		informStart = 0;
		informEnd = 0;
		repeatWeeks = 0;
		setRouteType( TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeSmart );
	}

	// リモート案内一覧画面
	// =============================================================================
	
	public int getInformStart() {
		return informStart;
	}

	public void setInformStart( int informStart ) {
		this.informStart = informStart;
	}

	public int getInformEnd() {
		return informEnd;
	}

	public void setInformEnd( int informEnd ) {
		this.informEnd = informEnd;
	}

	public boolean isRepeatFlg() {
		return repeatFlg;
	}

	public void setRepeatFlg( boolean repeatFlg ) {
		this.repeatFlg = repeatFlg;
	}

	public int getRepeatWeeks() {
		return repeatWeeks;
	}

	public void setRepeatWeeks( int repeatWeeks ) {
		this.repeatWeeks = repeatWeeks;
	}

}
