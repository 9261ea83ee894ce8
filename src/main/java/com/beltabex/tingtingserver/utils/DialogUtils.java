package com.beltabex.tingtingserver.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Dialogs of the app.
 */
public class DialogUtils {

    public interface OnButtonOkClickListener {
        void OnButtonOkClick();
    }

    /**
     * A dialog with one button, which closes it and calls the listener. An empty title or tip is
     * left out; the tip shows under the message.
     */
    public static void showOneButton(Context context, String title, String message, String okText, String tip,
                                     final OnButtonOkClickListener listener, DialogInterface.OnDismissListener onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(tip) ? message : message + "\n" + tip)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.OnButtonOkClick();
                        }
                    }
                })
                .setOnDismissListener(onDismiss);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
