/*
 * Drives a two-button dialog whose focus is tracked in buttonAction, starting on the left button.
 * Knobs move focus and swap the button backgrounds and text colours. Select on the left button
 * starts a route search to the activity's goal point; select on the right stops guidance and
 * clears stored route points. Both branches remove the dialog and clear the navigate-dialog flag.
 * Each then shows the progress dialog, except when no goal point exists.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import android.graphics.Color;
import android.widget.Button;

import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.DALog;

public class DAStartNaviDialogStateAction implements DAStateActionIF {

	private static final String TAG = "DAStartNaviDialogAction";
	
	private enum ButtonAction{
		LEFT,
		RIGHT,
	};
	
	/**
	 * Only the knob toward the unfocused side acts, so turning again in the same direction is
	 * ignored without a beep.
	 */
	private ButtonAction buttonAction = ButtonAction.LEFT;
	
	private MainActivity activity;

	public DAStartNaviDialogStateAction(MainActivity main) {
		activity = main;
	}
	
	@Override
	public void leftKnobAction() {
		switch (buttonAction) {
		case RIGHT:
			activity.downBeep();
			
			Button leftButtonLeft = (Button)(activity.getView().findViewById(R.id.leftButton));
			Button rightButtonLeft = (Button)(activity.getView().findViewById(R.id.rightButton));
			leftButtonLeft.setBackgroundResource(R.drawable.da_dialog_btn_focused_background);
			rightButtonLeft.setBackgroundResource(R.drawable.da_dialog_btn_normal_background);
			leftButtonLeft.setTextColor(Color.BLACK);
			rightButtonLeft.setTextColor(Color.WHITE);
			buttonAction = ButtonAction.LEFT;
			break;
		default:
			break;
		}
	}

	@Override
	public void rightKnobAction() {
		switch (buttonAction) {
		case LEFT:
			activity.downBeep();
			
			Button leftButtonRight = (Button)(activity.getView().findViewById(R.id.leftButton));
			Button rightButtonRight = (Button)activity.findViewById(R.id.rightButton);
			leftButtonRight.setBackgroundResource(R.drawable.da_dialog_btn_normal_background);
			rightButtonRight.setBackgroundResource(R.drawable.da_dialog_btn_focused_background);
			leftButtonRight.setTextColor(Color.WHITE);
			rightButtonRight.setTextColor(Color.BLACK);
			buttonAction = ButtonAction.RIGHT;
			break;
		default:
			break;
		}
	}

	@Override
	public void selectButtonAction() {
		switch (buttonAction) {
		case LEFT:
			
			activity.beep4();
			
			DADialogManager.removeDialog(activity);
			
			DAActionManager.getInstance().setShowNavigateDialog(false);
			
			// With no goal point, the method returns after closing the dialog: no search and no
			// progress dialog.
			if (activity.getGoalPoint() == null) {
				return;
			}
			
			if (!RouteGuideModel.sharedManager().isGuide()) {
			} else {
				
				//リルート.
				//すでに等しい場合は何もしない
				
				CustomPoint _GoalPoint = activity.getGoalPoint();

				Vector<CustomPoint> _RoutePointArray = RouteGuideModel.sharedManager(
					).RouteArray.RoutePointArray;
				
				CustomPoint _RouteGoalPoint = null;
				// A goal is compared only when the route array holds exactly two points; with any
				// other size a new search always starts.
				if (_RoutePointArray.size() == 2){
					_RouteGoalPoint = _RoutePointArray.get(_RoutePointArray.size() - 1);
				}
				// A goal with the same lon and lat as the guided route's goal just shows the
				// progress dialog and keeps the current guidance.
				if (_RouteGoalPoint != null &&
						_GoalPoint.getLon() == _RouteGoalPoint.getLon() &&
							_GoalPoint.getLat() == _RouteGoalPoint.getLat()){
					
					activity.getAction().getController().showDialog(
							"DA_DISCLAIMER_ALERT_PROGRESS");
					return;
				}
			}
				
			DALog.d(TAG, "StartNewRoute");
			// Running guidance is stopped before the new search starts.
			if (RouteGuideModel.sharedManager().isGuide())
				RouteGuideModel.sharedManager().kickStopGuidance();
				
			activity.getAction().StartRouteSearch(activity.getGoalPoint());
			activity.getAction().getController().showDialog(
					"DA_DISCLAIMER_ALERT_PROGRESS");

			break;

		// Reached only with focus on RIGHT.
		default:
			activity.beep4();
			
			DADialogManager.removeDialog(activity);
			
			DAActionManager.getInstance().setShowNavigateDialog(false);
			
			RouteGuideModel _globalModel = RouteGuideModel.sharedManager();
			
			if(_globalModel.isGuide()){
				_globalModel.kickStopGuidance();
			}

			// Stored route points are cleared and flushed only when present, so nothing is written
			// when they are already null.
			if(InpLocalData.getInstance().getRoutePointArray()!=null){
				InpLocalData.getInstance().setRoutePointArray(null);
    			InpLocalData.getInstance().flush(
    					AppModel.sharedManager().getApplicationContext());
    		}
			activity.getAction().getController().showDialog(
					"DA_DISCLAIMER_ALERT_PROGRESS");
			break;
		}
	}

	@Override
	public void returnButtonAction() {

	}

	@Override
	public void usbDisconnectAction() {
		activity.onClosed();
	}

	@Override
	public void incomingCallAction() {
		if ( activity != null )
		{
			activity.incomingCallAction();
		}
	}

}
