// Stand-in for SpotsDialog (not served by any registry here): a plain AlertDialog whose message
// says what is loading; the original draws moving spots beside it.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    SpotsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            SpotsDialog dialog = new SpotsDialog(context);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
