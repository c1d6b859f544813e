/*
 * Shows a non-cancelable, full-screen, transparent dialog with a progress bar and an "n / max"
 * counter while favorites sync. All state lives in the fragment's arguments bundle, not in fields,
 * so it is still there when the dialog is rebuilt: the total, the progress, whether the fragment
 * is resumed, and a pending dismiss. onCreateDialog reads that state back into the views. Callers
 * push updates through setNumberOfFavorites and setProgress, and close the dialog with
 * requestDismiss, which defers the dismiss to onResume while the fragment is paused.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jp.ne.taldevo.drivelocator.R;

public class SyncFavoritesDialog extends DialogFragment {

    private ProgressBar mProgressSync;
    private TextView mTextProgressCount;

    private static String Key_NumberOfFavorites = "NumberOfFavorites";
    private static String Key_Progress = "Progress";
    private static String Key_IsActive = "IsActive";
    private static String Key_ReservesDismiss = "ReservesDismiss";

    public interface SyncResultListener {
        public void onSyncResult(boolean bSuccess);
    };

    /**
     * Installs an empty arguments bundle up front, so every getter and setter below can call
     * getArguments() without a null check.
     */
    public SyncFavoritesDialog() {
        setArguments(new Bundle());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        final Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.sync_favorites);
        mProgressSync = (ProgressBar) dialog.findViewById(R.id.progress_sync);
        if (mProgressSync != null) {
            // Restores the saved total and progress so a recreated dialog shows where it was; both
            // views are null-checked because findViewById returns null when the id is absent.
            mProgressSync.setMax(getNumberOfFavorites());
            mProgressSync.setProgress(getProgress());
        }
        mTextProgressCount = (TextView) dialog.findViewById(R.id.text_progress_count);
        if (mTextProgressCount != null) {
            int max = getNumberOfFavorites();
            // With no total yet (0), the counter keeps whatever text the layout defines; progress
            // 3 of 10 shows "3 / 10".
            if (max > 0) {
                mTextProgressCount.setText(getProgress() + " / " + max);
            }
        }
        return dialog;
    }

    public void setNumberOfFavorites(int numberOfFavorites) {
        getArguments().putInt(Key_NumberOfFavorites, numberOfFavorites);
        if (mProgressSync != null) {
            mProgressSync.setMax(numberOfFavorites);
        }
    }

    private int getNumberOfFavorites() {
        return getArguments().getInt(Key_NumberOfFavorites);
    }

    public void setProgress(int progress) {
        // The value is stored before the views are touched, so an update that arrives before
        // onCreateDialog still appears once the views are built.
        getArguments().putInt(Key_Progress, progress);
        if (mProgressSync != null) {
            mProgressSync.setProgress(progress);
        }
        int max = getNumberOfFavorites();
        if (max > 0) {
            if (mTextProgressCount != null) {
                mTextProgressCount.setText(progress + " / " + max);
            }
        }
    }

    public int getProgress() {
        return getArguments().getInt(Key_Progress);
    }

    /**
     * Dismisses at once only while resumed; otherwise it sets a flag that onResume acts on, so a
     * dismiss requested in the background is not lost.
     */
    public void requestDismiss() {
        if (isActive()) {
            dismiss();
        } else {
            setReservesDismiss(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        setActive(true);
        if (reservesDismiss()) {
            dismiss();
            setReservesDismiss(false);
        }
    }

    private boolean isActive() {
        return getArguments().getBoolean(Key_IsActive);
    }

    private void setActive(boolean active) {
        getArguments().putBoolean(Key_IsActive, active);
    }

    private boolean reservesDismiss() {
        return getArguments().getBoolean(Key_ReservesDismiss);
    }

    private void setReservesDismiss(boolean reservesDismiss) {
        getArguments().putBoolean(Key_ReservesDismiss, reservesDismiss);
    }
}
