package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 設定動作状態
 */
public enum ENE_OperationState
{
	/**
	 * The constructor drops these numbers, so ordinal() is one above each: None is 0, Reroute is
	 * 8.
	 */
	ENE_OpeMode_None(-1),       ///< 初期値
	ENE_OpeMode_Init(0),      ///< 初期化処理中
	ENE_OpeMode_Calculate(1),         ///< 探索処理中
	ENE_OpeMode_CalcFinish(2),      ///< 探索処理終了
	ENE_OpeMode_Guiding(3),           ///< 案内中
	ENE_OpeMode_GuidePause(4),      ///< 案内中断中
	ENE_OpeMode_Simulation(5),      ///< シミュレーション中
	ENE_OpeMode_SimulationPause(6), ///< シミュレーション中断中
	ENE_OpeMode_Reroute(7);              ///< 自動リルート中

	// 値は保持しない
	ENE_OperationState(int value){

	}
}
