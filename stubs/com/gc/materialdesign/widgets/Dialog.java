// Stand-in for the MaterialDesign library (com.gc.materialdesign): only what Cydaro calls.
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {
    private final Button cancelButton;
    private final Button acceptButton;
    private final Button ignoreButton;
    private View.OnClickListener cancelListener;
    private View.OnClickListener acceptListener;
    private View.OnClickListener ignoreListener;

    public Dialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 40, 48, 24);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(0xFF333333);
            titleView.setPadding(0, 0, 0, 24);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(0xFF666666);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, 24, 0, 0);
        root.addView(buttons);
        ignoreButton = addButton(buttons, null, v -> click(ignoreListener, v));
        cancelButton = addButton(buttons, null, v -> click(cancelListener, v));
        acceptButton = addButton(buttons, "确定", v -> click(acceptListener, v));
        setContentView(root);
    }

    private Button addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setOnClickListener(listener);
        buttons.addView(button);
        setText(button, text);
        return button;
    }

    private void setText(Button button, String text) {
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void click(View.OnClickListener listener, View v) {
        // Closes at once, with none of the hide animation the library plays before dismissing.
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setCancelButtonText(String text) {
        setText(cancelButton, text);
    }

    public void setAcceptButtonText(String text) {
        setText(acceptButton, text);
    }

    public void setIgnoreButtonText(String text) {
        setText(ignoreButton, text);
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        acceptListener = listener;
    }

    public void setOnCancelButtonClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setOnIgnoreButtonClickListener(View.OnClickListener listener) {
        ignoreListener = listener;
    }
}
