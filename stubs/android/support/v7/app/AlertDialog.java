// Stands in for the appcompat library's android.support.v7.app.AlertDialog: the framework AlertDialog under the support name.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Gives an empty dialog, as this Builder stores nothing.
         */
        public AlertDialog create() {
            return new AlertDialog(context);
        }
    }
}
