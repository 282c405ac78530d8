/*
 * Result handler for an ad config update started from AdvConfigEditActivity: success shows a short
 * toast, failure does nothing, and the stored activity is not read by either method.
 */
package app.advert.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.ui.AdvConfigEditActivity;

import app.advert.util.AdvConfigApi;

public class AdvConfigEditCallback implements AdvConfigApi.AdvConfigCallback {
    public final AdvConfigEditActivity activity;

    public AdvConfigEditCallback(AdvConfigEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShort("更新成功");
    }

    @Override
    public void onFailed() {

    }
}
