/*
 * Shows a dialog whose type, title, message and callback tag are all stored in its arguments
 * Bundle, so the setters work before the dialog is shown. onCreateView picks a layout from the
 * type, fills in the title and message, and hooks up whichever buttons that layout has. A button
 * click finds the fragment registered under the callback tag, calls its DialogEventListener
 * method, and dismisses.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.ne.taldevo.drivelocator.R;

/**
 * 汎用ダイアログのFragment
 */
public class SimpleDialogFragment extends DialogFragment {

	/**
	 * コンストラクタ
	 */
	public SimpleDialogFragment()
	{
		// An empty Bundle is set at construction, so every setter can write to getArguments
		// without a null check.
		Bundle args = new Bundle();
		setArguments(args);
	}

	public enum Type
	{
		OK,
		OKCancel,
		Progress,
	}

	private static final String TypeKey = "Type";
	private static final String TitleKey = "Title";
	private static final String MessageKey = "Message";
	private static final String CallbackTargetTagKey = "CallbackTargetTag";


	public void setTitle(String title)
	{
		getArguments().putString(TitleKey, title);
	}

	private String getTitle()
	{
		return getArguments().getString(TitleKey);
	}

	public void setMessage(String message)
	{
		getArguments().putString(MessageKey, message);
	}

	private String getMessage()
	{
		return getArguments().getString(MessageKey);
	}


	public void setType(Type type)
	{
		getArguments().putSerializable(TypeKey, type);
	}

	private Type getType()
	{
		return (Type)getArguments().getSerializable(TypeKey);
	}

	public void setCallbackTargetTag(String tag)
	{
		getArguments().putString(CallbackTargetTagKey, tag);
	}

	private DialogEventListener getCallbackTarget()
	{
		String tag = getArguments().getString(CallbackTargetTagKey);
		Fragment targetFragment = getFragmentManager().findFragmentByTag(tag);
		// A fragment found under the tag must implement DialogEventListener, or the cast throws
		// ClassCastException; no fragment under the tag yields null.
		return targetFragment != null ? (DialogEventListener) targetFragment : null;
	}

	/**
	 * ダイアログイベントのリスナーインターフェイス
	 */
	public interface DialogEventListener
	{
		void onClickOk();
		void onClickCancel();
	}

	/**
	 * ダイアログの生成
	 * @param inflater   LayoutInflater
	 * @param container ViewGroup
	 * @param savedInstanceState Bundle
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// ベースレイアウトの指定
		int baseLayout = 0;
		Type type = getType();
		if (type == Type.OK)
			baseLayout = R.layout.dialog_ok;
		else if (type == Type.OKCancel)
			baseLayout = R.layout.dialog_cancel_ok;
		else if (type == Type.Progress)
			baseLayout = R.layout.dialog_progress_bg;

		// A missing type leaves baseLayout at 0, and the default DialogFragment view is used.
		if (baseLayout == 0) {
			return super.onCreateView(inflater,container, savedInstanceState);
		}


		// Window features must be requested before content is added, so this comes before any view
		// is set.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(false);
		// With both settings, neither the back key nor an outside touch closes the dialog; only
		// its buttons do.
		setCancelable(false);

		View view = inflater.inflate(baseLayout, container, false);

		TextView titleText = (TextView) view.findViewById(R.id.CUSTOM_DIALOG_TITLE);
		TextView msgText = (TextView) view.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
		Button okButton = (Button) view.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		Button cancelButton = (Button) view.findViewById(R.id.CUSTOM_DIALOG_CLOSE_BUTTON);

		titleText.setText(getTitle());
		msgText.setText(getMessage());

		// A layout may lack either button, hence the null checks.
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The target is looked up on each click; with no listener, the dialog still
					// dismisses.
					DialogEventListener listener = getCallbackTarget();
					if (listener != null) listener.onClickOk();
					dismiss();
				}
			});
		}

		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DialogEventListener listener = getCallbackTarget();
					if (listener != null) listener.onClickCancel();
					dismiss();
				}
			});
		}

		return view;
	}
}
