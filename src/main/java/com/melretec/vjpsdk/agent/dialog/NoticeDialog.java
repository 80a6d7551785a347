package com.melretec.vjpsdk.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretec.vjpsdk.agent.util.ResourceLib;

/**
 * The notice shown after init: a title, a body and a close button. Set the fields before show();
 * the views are built when the dialog is first shown.
 */
public class NoticeDialog extends Dialog {
    public String title;
    public String content;
    /**
     * Whether the close button can be pressed. When false the notice cannot be closed.
     */
    public boolean enabled;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setPadding(0, padding, 0, padding);
        layout.addView(contentView);

        Button closeButton = new Button(context);
        closeButton.setText(ResourceLib.getStringFormResouse("fyjp_close"));
        closeButton.setEnabled(enabled);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(closeButton);

        setContentView(layout);
    }
}
