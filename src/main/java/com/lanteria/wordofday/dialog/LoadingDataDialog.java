/*
 * Shows a loading dialog with an animated image and a text field for a progress string. The views
 * exist only after onCreate, so setProgress must come after the dialog is created. cancelDialog
 * closes it through dismiss.
 */
package com.lanteria.wordofday.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.ultils.OtherUltils;

public class LoadingDataDialog extends Dialog {

    TextView tvPercent;
    ImageView imgLoading;

    public LoadingDataDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_data);
        tvPercent = findViewById(R.id.tv_percent);
        imgLoading = findViewById(R.id.im_loading);
        // Starts the animation from OtherUltils.animRotate each time the dialog builds its views.
        imgLoading.startAnimation(OtherUltils.animRotate());
    }

    /**
     * A null progress keeps the text that is already shown instead of clearing it.
     */
    public void setProgress(String progress) {
        if (progress != null) {
            tvPercent.setText(progress);
        }
    }

    public void cancelDialog() {
        dismiss();
    }

}
