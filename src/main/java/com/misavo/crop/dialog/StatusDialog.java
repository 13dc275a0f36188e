/*
 * Shows the outcome of a billing attempt as a small dialog whose title, icon, message and button
 * style are picked from a BillingClient response code. The code is fixed at construction and read
 * again in onClick, which closes the dialog and passes failure codes back through StatusResult.
 */
package com.misavo.crop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.misavo.crop.R;

public class StatusDialog extends Dialog implements View.OnClickListener {
    private StatusResult statusResult;
    private int resultCode;

    /**
     * The window feature and background are set here, before onCreate calls setContentView,
     * because a window feature must be requested before content is added. The transparent
     * background lets the layout's own shape show.
     */
    public StatusDialog(Context context, int resultCode, StatusResult statusResult) {
        super(context);
        this.resultCode = resultCode;
        this.statusResult = statusResult;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_status);

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView im = findViewById(R.id.im);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvBtn = findViewById(R.id.tv_btn);
        tvBtn.setOnClickListener(this);

        String content = "";
        String title = "";
        int imRs = 0;

        // OK and ITEM_ALREADY_OWNED share the success look and differ only in their message.
        // ITEM_UNAVAILABLE and SERVICE_DISCONNECTED get their own error text, and every other
        // code, such as USER_CANCELED or ERROR, falls through to the default error. Each branch
        // sets imRs, so it is never left at 0.
        switch (resultCode) {
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                content = "The application is already a pro version\nPlease restart application!";
                title = "Success!";
                imRs = R.drawable.ic_success_pay;
                tvBtn.setText("GO BACK");
                tvBtn.setTextColor(Color.parseColor("#019e00"));
                tvBtn.setBackgroundResource(R.drawable.sel_btn_success);
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                content = "Item unavailable";
                title = "Error!";
                imRs = R.drawable.ic_error_pay;
                tvBtn.setText("   OK   ");
                tvBtn.setTextColor(Color.parseColor("#d41558"));
                tvBtn.setBackgroundResource(R.drawable.sel_btn_error);
                break;
            case BillingClient.BillingResponseCode.OK:
                content = "Please restart application!";
                title = "Success!";
                imRs = R.drawable.ic_success_pay;
                tvBtn.setText("GO BACK");
                tvBtn.setTextColor(Color.parseColor("#019e00"));
                tvBtn.setBackgroundResource(R.drawable.sel_btn_success);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                content = "Unable to connect";
                title = "Error!";
                imRs = R.drawable.ic_error_pay;
                tvBtn.setText("   OK   ");
                tvBtn.setTextColor(Color.parseColor("#d41558"));
                tvBtn.setBackgroundResource(R.drawable.sel_btn_error);
                break;
            default:
                content = "You have canceled or invalid credit card";
                title = "Error!";
                imRs = R.drawable.ic_error_pay;
                tvBtn.setText("   OK   ");
                tvBtn.setTextColor(Color.parseColor("#d41558"));
                tvBtn.setBackgroundResource(R.drawable.sel_btn_error);
                break;
        }


        im.setImageResource(imRs);
        tvTitle.setText(title);
        tvContent.setText(content);
    }


    @Override
    public void onClick(View view) {
        cancel();

        // Only failure codes reach the listener: OK or ITEM_ALREADY_OWNED just close the dialog,
        // while USER_CANCELED, for example, calls onResult with that code. A null listener is
        // allowed.
        if (resultCode != BillingClient.BillingResponseCode.OK && resultCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (statusResult != null) {
                statusResult.onResult(resultCode);
            }
        }

    }

    /**
     * Receives the response code of a failed or cancelled attempt after the button is pressed.
     */
    public interface StatusResult {
        void onResult(int responseCode);
    }


}
