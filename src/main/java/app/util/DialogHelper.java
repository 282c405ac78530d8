/*
 * Builds the app's AnyLayer dialogs: diet record input, OK/cancel confirmation, icon picker, share
 * sheet, tip and update-version dialogs. Each static method inflates a layout, maps click ids to
 * calls on a DialogCallback and shows the layer. The share dialog is the exception: it first waits
 * for share info from the network. DialogCallback has empty default methods, so callers override
 * only the events they care about. Every call to a callback is null-checked, so passing null just
 * gives a dialog with no results.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.cylevel.hongsdk.bean.ShareInfo;
import com.privovel.yoga.R;

import app.vendor.sdk.api.MagicApiHelper;

import app.common.network.BaseObserver;
import app.common2.AppLogger;
import app.common2.InputUtils;
import app.model.DailyMeal;
import app.model.ShareChannel;
import app.model.UpdateInfo;
import com.blankj.utilcode.util.ObjectUtils;

import app.rx.lifecycle.RxLifecycleUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class DialogHelper {

    /**
     * Collects breakfast, lunch and dinner text for a given date. Back key and outside touches are
     * disabled, so the dialog closes only through its OK or cancel buttons.
     */
    public static void showAddDietRecordDialog(Activity activity, final int year, final int month, final int day, DialogCallback<DailyMeal> callback) {
        AnyLayer.dialog(activity)
                .contentView(R.layout.dialog_diet_record_input)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .onShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onShowing(Layer holder) {
                    }

                    @Override
                    public void onShown(Layer holder) {

                    }
                })
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer holder) {
                        AppLogger.debug("bindData~~~~~~~~~~~~~~~");
                        // The header is plain concatenation of the three ints plus the year, month
                        // and day characters. Month and day appear exactly as passed, with no zero
                        // padding or offset, so a zero-based month would display one lower.
                        holder.<TextView>getView(R.id.tv_day)
                                .setText(year + "年" + month + "月" + day + "日");
                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer holder, View v) {
                        // OK is bound with onClick rather than onClickToDismiss. The dialog
                        // therefore stays open until validation passes and the explicit dismiss at
                        // the end runs.
                        EditText edtBreakfast = holder.getView(R.id.edt_breakfast);
                        EditText edtLunch = holder.getView(R.id.edt_lunch);
                        EditText edtDinner = holder.getView(R.id.edt_dinner);
                        String breakfast = InputUtils.getEditTextContent(edtBreakfast);
                        String lunch = InputUtils.getEditTextContent(edtLunch);
                        String dinner = InputUtils.getEditTextContent(edtDinner);
                        // Fields are checked in order: breakfast, lunch, dinner. The first empty
                        // one shows a toast and returns, leaving the dialog open for correction.
                        if (ObjectUtils.isEmpty(breakfast)) {
                            ToastUtils.showShort("请输入早餐");
                            return;
                        }
                        if (ObjectUtils.isEmpty(lunch)) {
                            ToastUtils.showShort("请输入午餐");
                            return;
                        }
                        if (ObjectUtils.isEmpty(dinner)) {
                            ToastUtils.showShort("请输入晚餐");
                            return;
                        }
                        // With no callback, the entered values are discarded but the dialog still
                        // dismisses.
                        if (callback != null) {
                            DailyMeal meal = new DailyMeal();
                            meal.setYear(year);
                            meal.setMonth(month);
                            meal.setDay(day);
                            meal.setBreakfast(breakfast);
                            meal.setLunch(lunch);
                            meal.setDinner(dinner);
                            meal.setIsRecommend(false);
                            // onConfirm runs before dismiss, so the holder passed to it is still
                            // showing.
                            callback.onConfirm(meal, holder);
                        }
                        holder.dismiss();
                    }
                }, R.id.btn_ok)
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer holder, View v) {
                        // Cancel uses onClickToDismiss, so the layer closes itself after onCancel
                        // is called with null data.
                        if (callback != null) {
                            callback.onCancel(null, holder);
                        }
                    }
                }, R.id.btn_cancel)
                .show();
    }

    /**
     * A generic confirmation dialog. A null or empty title or content hides that TextView instead
     * of leaving a blank line.
     */
    public static void showOkCancelDialog(Activity context, String title, String content, DialogCallback<Void> callback) {
        AnyLayer.dialog(context)
                .backgroundDimDefault()
                .contentView(R.layout.dialog_ok_cancel)
                .onInitialize(new Layer.OnInitialize() {
                    // onInit fills the views once, when the layer first creates its content.
                    @Override
                    public void onInit(Layer holder) {
                        TextView tvTitle = holder.getView(R.id.tv_title);
                        TextView tvContent = holder.getView(R.id.tv_content);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        TextView tvConfirm = holder.getView(R.id.tv_confirm);

                        if (TextUtils.isEmpty(title)) {
                            tvTitle.setVisibility(View.GONE);
                        } else {
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText(title);
                        }

                        if (TextUtils.isEmpty(content)) {
                            tvContent.setVisibility(View.GONE);
                        } else {
                            tvContent.setVisibility(View.VISIBLE);
                            tvContent.setText(content);
                        }
                    }
                })
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer holder, View v) {
                        // Only tv_cancel and tv_confirm are registered, so every non-cancel click
                        // here is tv_confirm. Both buttons dismiss the layer after the callback
                        // runs.
                        if (v.getId() == R.id.tv_cancel) {
                            if (callback != null) {
                                callback.onCancel(null, holder);
                            }
                        } else {
                            if (callback != null) {
                                callback.onConfirm(null, holder);
                            }
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_confirm)
                .show();
    }

    /**
     * Reports 1, 2 or 3 through onItemClick for item_1, item_2 or item_3. The iv_cancel button
     * dismisses without calling the callback.
     */
    public static void showSelectIconDialog(Context context, DialogCallback<Integer> callback) {
        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_select_icon)
                .backgroundDimDefault()
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer holder, View v) {
                        if (callback != null) {
                            // The initial 0 is always overwritten, because each registered id has
                            // its own case.
                            int select = 0;
                            switch (v.getId()) {
                                case R.id.item_1:
                                    select = 1;
                                    break;
                                case R.id.item_2:
                                    select = 2;
                                    break;
                                case R.id.item_3:
                                    select = 3;
                                    break;
                                default:
                                    // This branch is reached only if an id is added to the
                                    // registered list below without a matching case.
                                    throw new IllegalStateException("Unexpected value: " + v.getId());
                            }
                            callback.onItemClick(select, holder);
                        }
                    }
                }, R.id.item_1, R.id.item_2, R.id.item_3)
                .onClickToDismiss(R.id.iv_cancel)
                .show();
    }

    public static void showShareDialog(FragmentActivity activity, DialogCallback<ShareChannel> callback) {
        // The share dialog is built only inside onSuccess, so no share sheet opens unless the
        // ShareInfo request succeeds. The subscription is bound to the activity through
        // RxLifecycleUtils.as.
        MagicApiHelper.getInstance()
                .getShareInfo()
                .as(RxLifecycleUtils.as(activity))
                .subscribe(new BaseObserver<ShareInfo>(activity, false) {
                    @Override
                    public void onSuccess(ShareInfo shareInfo) {
                        AnyLayer.dialog(activity)
                                .contentView(R.layout.dialog_share)
                                .backgroundDimDefault()
                                .gravity(Gravity.CENTER)
                                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {

                                    // This is the only dialog that forwards show and dismiss
                                    // events, via onDialogShow and onDialogDismiss.
                                    @Override
                                    public void onDismiss(Layer holder) {
                                        if (callback != null) {
                                            callback.onDialogDismiss(holder);
                                        }
                                    }

                                    @Override
                                    public void onShow(Layer holder) {
                                        if (callback != null) {
                                            callback.onDialogShow(holder);
                                        }
                                    }
                                })
                                .onClickToDismiss((holder, v) -> {
                                    // UNKNOWN is the fallback for unmapped ids. All three
                                    // registered ids have cases, so callers receive QQ, WEIBO or
                                    // WeChat, and the layer dismisses after onItemClick.
                                    ShareChannel shareChannel = ShareChannel.UNKNOWN;
                                    switch (v.getId()) {
                                        case R.id.ll_qq:
                                            shareChannel = ShareChannel.QQ;
                                            break;
                                        case R.id.ll_webo:
                                            shareChannel = ShareChannel.WEIBO;
                                            break;
                                        case R.id.ll_wechat:
                                            shareChannel = ShareChannel.WeChat;
                                            break;
                                        default:
                                            break;
                                    }
                                    if (callback != null) {
                                        callback.onItemClick(shareChannel, holder);
                                    }
                                }, R.id.ll_wechat, R.id.ll_qq, R.id.ll_webo)
                                .show();
                    }

                });
    }

    /**
     * Shows any given layout with a dimmed background and an iv_cancel close button. The callback
     * is raw, and its onCancel is the only method used.
     */
    public static void showTipDialog(Context context, int contentView, DialogCallback callback) {
        AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .onClickToDismiss(R.id.iv_cancel)
                .onDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onDismissing(Layer holder) {

                    }

                    @Override
                    public void onDismissed(Layer holder) {
                        if (callback != null) {
                            callback.onCancel(null, holder);
                        }
                    }
                })
                .show();
    }

    /**
     * The single callback type for every dialog here. onConfirm and onCancel serve the input and
     * confirmation dialogs, and onItemClick serves the icon and share pickers. onDialogShow and
     * onDialogDismiss are called only by the share dialog. T is the result type: DailyMeal,
     * Integer, ShareChannel, or Void where no data is returned.
     */
    public interface DialogCallback<T> {
        default void onConfirm(T data, Layer holder) {

        }

        default void onCancel(T data, Layer holder) {

        }

        default void onItemClick(T data, Layer holder) {

        }

        default void onDialogShow(Layer holder) {

        }

        default void onDialogDismiss(Layer holder) {

        }
    }

    /**
     * Shows the new version name and update log. Only bt_confirm reaches the callback, while
     * btn_cancel just dismisses. Both buttons close the layer.
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo model, DialogCallback<Void> callback) {
        AnyLayer.dialog(activity).backgroundDimDefault().gravity(Gravity.CENTER).contentView(R.layout.dialog_update_version)
                .onInitialize(holder -> {
                    TextView tvTitle = holder.getView(R.id.tv_title);
                    tvTitle.setText("发现新版本\n版本号: " + model.getVersionName());

                    TextView tvMsg = holder.getView(R.id.tv_msg);
                    // Each | in the update log becomes a line break, so "a|b" displays on two
                    // lines. The log must be non-null, or replace throws while the dialog
                    // initialises.
                    tvMsg.setText(model.getUpdateLog().replace("|", "\n"));

                })
                .onClickToDismiss((holder, v) -> {
                    if (v.getId() == R.id.bt_confirm) {
                        if (callback != null) {
                            callback.onConfirm(null, holder);
                        }
                    }
                }, R.id.bt_confirm, R.id.btn_cancel)
                .show();
    }
}
