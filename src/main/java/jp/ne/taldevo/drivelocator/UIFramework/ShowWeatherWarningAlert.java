/*
 * Shows weather warning dialogs for an Activity. warningAlert and noWarningAlert each inflate the
 * same custom layout, set one fixed message and wire a close button. errorAlert builds a standard
 * alert through DialogBuilder. Each call creates and shows a new dialog, and no dialog is kept in
 * a field between calls.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.menu.TaldevoWeatherWarningInfoData;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;

public class ShowWeatherWarningAlert {

    private Activity context;

    public ShowWeatherWarningAlert(Activity context){
        this.context = context;
    }

    public void warningAlert(TaldevoWeatherWarningInfoData data){

        LayoutInflater inflater
                = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // Inflated with a null parent because the AlertDialog supplies the window. As a result,
        // the root view's layout attributes from the XML are not applied.
        final View view = inflater.inflate(R.layout.dialog_weather_warning_alert, null);

        // アラートダイアログ
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(view);

        // The dialog is created before the listeners are set, so the close handler can capture it
        // as a final reference.
        final AlertDialog alertDialog1 =  alertDialog.create();

        TextView textView = (TextView)view.findViewById(R.id.warning_message);
        textView.setText(context.getString(R.string.msg_dl_063));

        // 詳細ボタン
        Button detailButton = (Button)view.findViewById(R.id.detail);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 閉じるボタン
        Button closeButton = (Button)view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only the dialog instance created in this call.
                alertDialog1.dismiss();
            }
        });

        alertDialog1.show();
    }

    public void noWarningAlert(){
        LayoutInflater inflater
                = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        final View view = inflater.inflate(R.layout.dialog_weather_warning_alert, null);

        // アラートダイアログ
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(view);

        final AlertDialog alertDialog1 =  alertDialog.create();

        TextView textView = (TextView)view.findViewById(R.id.warning_message);
        // Uses the same layout as warningAlert, but with the no-warning message and the detail
        // button hidden.
        textView.setText(context.getString(R.string.msg_dl_062));

        // 詳細ボタン
        Button detailButton = (Button)view.findViewById(R.id.detail);
        // GONE also frees the button's space in the layout, not just its visibility.
        detailButton.setVisibility(View.GONE);

        // 閉じるボタン
        Button closeButton = (Button)view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });

        alertDialog1.show();
    }

    public void errorAlert(int messageId){
        // The dialog has an empty title and a single close button; messageId must be a string
        // resource id.
        AlertDialog dialog = DialogBuilder.createDefaultAlertDialog( context, "", context.getString( messageId ), context.getString( R.string.btn_close ), null );
        dialog.show();
        // Called after show, because an AlertDialog's buttons exist only once it has been shown.
        CommonUtils.handleButtonSizeOnAndroidPie(dialog);
    }
}
