/*
 * Stand-in for the support library's AlertDialog.Builder, under its short name, handing on to the
 * framework builder: c(int) icon, a title, b message, a(int, listener) yes, a(String, listener) and
 * b(int, listener) no, b() create, c() show.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class u {

    private final AlertDialog.Builder builder;

    public u(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public u c(int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    public u a(String title) {
        builder.setTitle(title);
        return this;
    }

    public u a(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public u b(String message) {
        builder.setMessage(message);
        return this;
    }

    public u b(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public u a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public u a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public u b(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog b() {
        return builder.create();
    }

    public AlertDialog c() {
        return builder.show();
    }
}
