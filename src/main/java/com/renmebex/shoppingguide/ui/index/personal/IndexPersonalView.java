/*
 * Gives a presenter the personal page's host activity and views through getters only.
 * IndexPersonalFragment implements each method by returning a bound field and passes itself to
 * IndexPersonalPresenterImpl.
 */
package com.renmebex.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    /**
     * In IndexPersonalFragment this returns getActivity(), which is null while detached.
     */
    Activity getHostActivity();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    TextView getVersionNameRemindProView();

    TextView getCacheSizeView();

    LinearLayout getShareLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getAppUpdateDownloadStatusView();

    ImageView getTopLogoView();
}
