/*
 * Shows a two-button confirmation dialog with a custom layout. The first button only closes it.
 * The second button signs the user out: it clears stored user data through the given UserBlf and
 * blanks the "userinfo" entries in the "user_info" preferences, then finishes the activity. The
 * dialog is created from the builder and shown, and only then does its window get the inflated
 * view.
 */
package com.eldero.android.product.application.jiangxi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;

/**
 * 弹框
 */
public class MyAlertDialog {
    /**
     * Builds and shows the dialog at once on the given activity. The four texts are copied into
     * the title, message and two button views as given.
     */
    public static void showLoginOutAlertDialog(final Activity activity, String title, String message, String btn1, String btn2, final UserBlf blf) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Taken as a final local so the second button's listener can write to it when clicked.
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(activity).inflate(R.layout.jx_login_out_hint, null);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_message = (TextView) view.findViewById(R.id.message);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.btn2);
        tv_title.setText(title);
        tv_message.setText(message);
        tv_btn1.setText(btn1);
        tv_btn2.setText(btn2);
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each preference write uses commit(), which writes synchronously, so the blank values are
        // stored before activity.finish() runs.
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                blf.deleteUser();
                sharedPreferences.edit().putString("userinfo","").commit();
                sharedPreferences.edit().putString("userinfo_username","").commit();
                blf.deleteUser();
                SharedPreferences shpre = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                shpre.edit().putString("userinfo", "").commit();
                activity.finish();

            }
        });
        // The back key can still cancel the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set after show() because the dialog installs its default layout when first shown, which
        // would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
    }
}
