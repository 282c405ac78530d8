/*
 * Supplies the view Gloading shows for a loading status. It reuses convertView when that is
 * already a GlobalLoadingStatusView, and otherwise builds one with the holder's context and retry
 * task.
 */
package app.common.loading;

import android.view.View;

import com.selnovel.common.view.GlobalLoadingStatusView;

import com.billy.android.loading.Gloading;

public class LoadingStatusViewFactory implements Gloading.Adapter {
  public final static String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";


  @Override
  public View getView(Gloading.Holder statusLayoutWrapper, View convertView, int status) {
    GlobalLoadingStatusView globalLoadingStatusView =
      convertView != null && convertView instanceof GlobalLoadingStatusView ?
        (GlobalLoadingStatusView) convertView : null;


    if (globalLoadingStatusView == null) {
      globalLoadingStatusView =
        new GlobalLoadingStatusView(statusLayoutWrapper.getContext(), statusLayoutWrapper.getRetryTask());
    }

    globalLoadingStatusView.setStatus(status);

    // The message view is hidden only when the holder's data equals HIDE_LOADING_STATUS_MSG; null
    // or any other data leaves it shown.
    globalLoadingStatusView.setMsgViewVisibility(!HIDE_LOADING_STATUS_MSG.equals(statusLayoutWrapper.getData()));

    return globalLoadingStatusView;

  }
}
