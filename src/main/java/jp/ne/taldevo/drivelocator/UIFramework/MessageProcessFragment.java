/*
 * Gives fragments a message handler that shows and closes dialogs, updates progress bars, opens
 * the page-change dialog and forwards fragments on the main thread, but only while the fragment is
 * resumed. The fragment attaches the handler to itself and its activity in onAttach. It resumes
 * the handler in onResume so buffered messages replay, and pauses it in onPause so new messages
 * are stored. onDestroy clears both references. MessageHandler.processMessage drops a message when
 * either reference is null or the fragment is detached, and otherwise dispatches on msg.what.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;

public class MessageProcessFragment extends Fragment {
	/**
	 * Key under which a page-change message's HashMap carries the Bundle passed on to
	 * PageChangeAction.showDialog.
	 */
	public static final String OBJECT_KEY_BUNDLE="Bundle";
	public static final String OBJECT_KEY_CONTROLLER="Controller";
	
	public static final String OBJECT_KEY_CLASS_PAGE_CHANGE_ACTION="PageChangeAction";


    public static final int WHAT_MESSAGE_UPDATE_PROGRESS_BAR_ACTION=110;
    /**
     * msg.what for page-change requests; msg.arg1 then chooses between showing with the map's
     * Bundle (CHECK_HAZARD_INFO) and showing with no arguments (ACTIVE).
     */
    public static final int WHAT_MESSAGE_SHOW_PAGE_CHENGE_ACTION=201;
    public final static int ARG1_PAGE_CHENGE_ACTION_CHECK_HAZARD_INFO=211;
    public final static int ARG1_PAGE_CHENGE_ACTION_ACTIVE=212;
	
	/**
	 * Protected codes, so only subclasses and this package can name them when sending close, show
	 * and forward requests.
	 */
	static protected final int WHAT_MESSAGE_CLOSE_DIALOG=100;
	static protected final int WHAT_MESSAGE_SHOW_DIALOG=101;
    static protected final int WHAT_MESSAGE_FORWARD_FRAGMENT=901;

    /**
     * Created eagerly, so sharedInstance builds a new one only if the field has been set to null.
     */
    protected MessageHandler messageHandler=new MessageHandler();
    /**
     * Callers post through this handler rather than a fresh Handler, which is what makes their
     * messages wait while the fragment is paused.
     */
    public MessageHandler sharedInstance(){
        if (messageHandler==null) {
            messageHandler = new MessageHandler();
        }
        return messageHandler;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // processMessage needs both references, the fragment for its fragment manager and the
        // activity as a MainActivity; onDestroy clears them again.
        messageHandler.setController(this);
        messageHandler.setActivity(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays messages stored while paused, in the order they arrived.
        messageHandler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume every message is copied into the buffer instead of run, because
        // storeMessage always returns true.
        messageHandler.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the references cleared, processMessage returns early for any message still queued,
        // so nothing reaches a destroyed fragment.
        messageHandler.setController(null);
        messageHandler.setActivity(null);
    }

    /**
     * Static nested class, so it has no implicit link to the enclosing fragment and reaches it
     * only through the fields set by the lifecycle callbacks.
     */
    public static class MessageHandler extends PauseHandler {
        Activity activity;
        Fragment fragment;
        final void setActivity(Activity activity){
            this.activity=activity;
        }
        final void setController(Fragment fragment) {
            this.fragment=fragment;
        }
        @Override
        protected void processMessage(Message msg) {
            // The cast requires the attached activity to be a MainActivity; a null reference
            // passes the cast and is caught by the check below.
            MainActivity activity=(MainActivity)this.activity;
            if (activity==null)
                return;
            if (fragment==null || fragment.isDetached())
                return;

            switch( msg.what ){
                // When msg.obj is present it must be a String naming the dialog to close;
                // otherwise the no-argument close is used.
                case WHAT_MESSAGE_CLOSE_DIALOG:
                    if(msg.obj!=null){
                        String popBack=(String)msg.obj;
                        CustomDialogFragment.closeDialog(popBack);
                    }else {
                        CustomDialogFragment.closeDialog();
                    }
                    break;
                case WHAT_MESSAGE_SHOW_DIALOG:
                    // The dialogReady counter drops before the duplicate check, so it is
                    // decremented even when no new dialog is shown.
                    CustomDialogFragment.dialogReady--;

                    // msg.obj must be a Bundle; its CUSTOM_DIALOG_WINDOW_CODE string is used for
                    // the duplicate check, the special-case test and the timed close.
                    Bundle args = (Bundle) msg.obj;
                    // ダイアログ表示済みか判断
                    if ( CustomDialogFragment.isDialogShowing( args.getString( "CUSTOM_DIALOG_WINDOW_CODE" ) )) {
                        return;
                    }
                    FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

                    final CustomDialogFragment dialogFragment=CustomDialogFragment.newInstance(args);
                    // Shown under the fixed tag "dialog" in a new transaction from the fragment's
                    // own manager.
                    dialogFragment.show(ft, "dialog");
                    // For one specific window code, and only during route guidance or demo, the
                    // dialog is closed 15000 ms later by a close message carrying that same code.
                    if ( "\u30ab\u30c3\u30d1\u30a2\u30e9\u30fc\u30e0".equals(
                            args.getString( "CUSTOM_DIALOG_WINDOW_CODE" ) ) ) {
                        if (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo()) {
                            // Each qualifying show creates its own Timer; the 15000 ms delay
                            // equals PageChangeAction's DELETE_TIME.
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                public void run() {
                                    // Closed on the main thread by this handler, which holds it while paused.
                                    sendMessage(Message.obtain(MessageHandler.this, WHAT_MESSAGE_CLOSE_DIALOG, 0, 0, args.getString( "CUSTOM_DIALOG_WINDOW_CODE" )));
                                }
                            },15000);
                        }
                    }
                    break;
                case  WHAT_MESSAGE_UPDATE_PROGRESS_BAR_ACTION:
                    // A progress update without a Bundle is ignored.
                    if(msg.obj!=null){
                        CustomDialogFragment.updateProgressBarDialog((Bundle)msg.obj);
                    }
                    break;
                case WHAT_MESSAGE_SHOW_PAGE_CHENGE_ACTION:{
                    // msg.obj must be a HashMap; only the CHECK_HAZARD_INFO branch reads it, and
                    // any other arg1 value does nothing.
                    final HashMap map = (HashMap) msg.obj;
                    switch(msg.arg1){
                        case ARG1_PAGE_CHENGE_ACTION_CHECK_HAZARD_INFO:
                            PageChangeAction.showDialog(activity, (Bundle) map.get(OBJECT_KEY_BUNDLE));
                            break;
                        case ARG1_PAGE_CHENGE_ACTION_ACTIVE:
                            PageChangeAction.showDialog(activity);
                            break;
                    }
                }
                break;
                case MessageProcessFragment.WHAT_MESSAGE_FORWARD_FRAGMENT:
                    // msg.obj must be a FragmentForwardArguments; the request goes to the action
                    // of the controller it carries, and is dropped when that controller or its
                    // action is null.
                    if(msg.obj!=null){
                        FragmentForwardArguments args1 = (FragmentForwardArguments) msg.obj;

                        if(args1!=null){

                            AbstractFragmentController controller =args1.getController();

                            if(controller!=null){
                                AbstractAction action = controller.getAction();
                                if(action!=null){
                                    action.forward(args1);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }
    }
}
