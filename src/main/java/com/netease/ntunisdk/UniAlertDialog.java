/*
 * Shows a modal message dialog with an optional positive and negative button, drawn from a custom
 * layout over a transparent window. The dialog is created and shown first; the layout is then
 * installed, and its views are filled in and wired to the caller's listeners.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.tmgp.dwrg.R;

public class UniAlertDialog {

    private Activity mContext;

    public UniAlertDialog(Activity context){
        mContext = context;
    }

    public void alert(String message, String positive, String negative, DialogInterface.OnClickListener ok_listener, DialogInterface.OnClickListener cancel_listener, boolean cancalable){
        if (TextUtils.isEmpty(message)) {
            // Null or empty messages show nothing and call no listener.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext); 
        builder.setCancelable(cancalable);
          
        final AlertDialog alert = builder.create();
        
        try
        {
            // The custom layout and window settings are applied only after show(), so findViewById
            // below looks up views in the content set just after showing.
            alert.show();
        }catch(WindowManager.BadTokenException e){
            return;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }
        
        Window window = alert.getWindow();
        
        alert.setContentView(R.layout.ntunisdk_scanner_dialog);

        //背景透明化
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        window.setGravity(Gravity.CENTER);
        TextView msg = alert.findViewById(R.id.ntunisdk_scanner_alert_message);        
        msg.setText(message);
        View v = alert.findViewById(R.id.ntunisdk_scanner_alert_sep);      
        
        TextView b = alert.findViewById(R.id.ntunisdk_scanner_alert_btn_positive);        
        // Passing null for a button label hides that button and the separator view, so a
        // single-button dialog drops the divider.
        if(null != positive){
            b.setText(positive); 
            b.setOnClickListener(new View.OnClickListener() {                
               @Override
               public void onClick(View v) {
                   if(null != ok_listener){
                       // The caller's listener runs before dismiss, and gets the dialog and
                       // BUTTON_POSITIVE; a null listener just closes the dialog.
                       ok_listener.onClick(alert, DialogInterface.BUTTON_POSITIVE);
                   }
                   alert.dismiss();
               }
            });   
            b.setVisibility(View.VISIBLE);
        }else{
            v.setVisibility(View.GONE);
            b.setVisibility(View.GONE);
        }
        final TextView n = alert.findViewById(R.id.ntunisdk_scanner_alert_btn_negative);
        if(null != negative){
            n.setText(negative);
            n.setOnClickListener(new View.OnClickListener() {                
               @Override
               public void onClick(View v) {
                   if(null != cancel_listener){
                       // Mirrors the positive button, with BUTTON_NEGATIVE passed to the listener.
                       cancel_listener.onClick(alert, DialogInterface.BUTTON_NEGATIVE);
                   }
                   alert.dismiss();
                   n.setVisibility(View.VISIBLE);
               }
            });          
        }else{
            v.setVisibility(View.GONE);
            n.setVisibility(View.GONE);
        }

    }

    
}
