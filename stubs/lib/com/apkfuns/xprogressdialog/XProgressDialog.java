// Stand-in for the com.apkfuns XProgressDialog library (not served by any reachable registry): only the members this app calls.
package com.apkfuns.xprogressdialog;

import android.app.ProgressDialog;
import android.content.Context;

public class XProgressDialog extends ProgressDialog {

    public XProgressDialog(Context context) {
        super(context);
    }
}
