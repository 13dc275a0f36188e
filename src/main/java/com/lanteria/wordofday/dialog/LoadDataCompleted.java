/*
 * Shows a dialog with a title, a message and a text view that cancels the dialog when tapped. The
 * three views are looked up in onCreate, so setMessage only works once the dialog has been
 * created, for example after show().
 */
package com.lanteria.wordofday.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanteria.wordofday.R;

public class LoadDataCompleted extends Dialog {

    TextView btnOkCompleted;
    TextView tvCompleteMsg;
    TextView tvDialogTitle;

    public LoadDataCompleted(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_data_completed);
        btnOkCompleted = findViewById(R.id.btn_ok_completed);
        tvCompleteMsg = findViewById(R.id.tv_completed_msg);
        tvDialogTitle = findViewById(R.id.tv_completed_dialog_title);
        btnOkCompleted.setOnClickListener(v -> cancel());
    }

    /**
     * Sets both texts directly on the views. Before onCreate has run, these fields are still null.
     */
    public void setMessage(String title,String msg) {
        tvCompleteMsg.setText(msg);
        tvDialogTitle.setText(title);
    }


}
