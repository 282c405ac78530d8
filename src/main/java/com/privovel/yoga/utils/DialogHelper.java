/*
 * Builds AnyLayer dialogs from layout resources and reports what the user does to an optional
 * OnDialogClickListener, which gets null, a ClientTye, an Integer or a DailyMeal depending on the
 * dialog. Every listener call is guarded by a null check, so passing null only closes the dialogs
 * without callbacks. The share dialog works in two steps: it first requests share info through
 * MagicApiHelper, tied to the activity's lifecycle by RxLife. It only builds and shows the dialog
 * once that request succeeds. The other dialogs are shown at once.
 */
package com.privovel.yoga.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.api.RxObserver;
import app.common2.AppLogger;
import com.selnovel.common.utils.RxTool;
import com.privovel.yoga.R;
import app.model.UpdateInfo;
import com.privovel.yoga.bean.ClientTye;
import app.model.DailyMeal;
import com.cylevel.hongsdk.bean.ShareInfo;
import com.rxjava.rxlife.RxLife;

import app.vendor.sdk.api.MagicApiHelper;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class DialogHelper {


    /**
     * Shows the version name in the title and the update log in the message, with each "|" in the
     * log turned into a line break. The info and its log must not be null, since both are read.
     * Either button closes the dialog, but only the confirm button calls the listener, with null
     * data.
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo info, OnDialogClickListener<Void> listener) {

        AnyLayer.dialog(activity)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER)
                .contentView(R.layout.dialog_update_version)
                .onInitialize(layer -> {

                    ((TextView) layer.getView(R.id.tv_title)).setText("发现新版本\n版本号: " + info.getVersionName());
                    ((TextView) layer.getView(R.id.tv_msg)).setText(info.getUpdateLog().replace("|","\n"));


                })
                .onClickToDismiss((layer, v) -> {

                    // The cancel button reaches this lambda too; it is filtered out here, so
                    // cancelling gives no callback.
                    if (v.getId() == R.id.bt_confirm) {
                        if (listener != null) {
                            listener.onConfirm(null, layer);
                        }
                    }


                }, R.id.bt_confirm, R.id.btn_cancel)
                .show();

    }

    /**
     * The dialog is built inside onSuccess, so a failed share-info request shows nothing and makes
     * no listener call.
     */
    public static void showShareDialog(FragmentActivity activity, OnDialogClickListener<ClientTye> listener) {


        MagicApiHelper.getInstance().getShareInfo().as(RxLife.as(activity)).subscribe(new RxObserver<ShareInfo>(activity,false) {
            @Override
            public void onSuccess(ShareInfo shareInfo) {

                AnyLayer.dialog(activity)
                        .contentView(R.layout.dialog_share)
                        .backgroundDimDefault()
                        .gravity(Gravity.CENTER)
                        .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                            @Override
                            public void onShow(Layer layer) {
                                if (listener != null) {
                                    listener.onDialogShow(layer);
                                }
                            }

                            @Override
                            public void onDismiss(Layer layer) {

                                if (listener != null) {
                                    listener.onDialogDismiss(layer);
                                }
                            }
                        })

                        .onClickToDismiss((layer, view) -> {

                            ClientTye clientTye;
                            // Maps the tapped row to a client. Only the three ids registered below
                            // reach this handler, so UNKNOWN is just a fallback for an id outside
                            // the switch.
                            switch (view.getId()) {
                                case R.id.ll_wechat:
                                    clientTye = ClientTye.WeChat;
                                    break;
                                case R.id.ll_qq:
                                    clientTye = ClientTye.QQ;
                                    break;
                                case R.id.ll_webo:
                                    clientTye = ClientTye.WEIBO;
                                    break;
                                default:
                                    clientTye = ClientTye.UNKNOWN;
                            }


                            // The layer passed here is the one onClickToDismiss closes, so the
                            // listener should not rely on it staying visible.
                            if (listener != null) {
                                listener.onItemClick(clientTye, layer);
                            }


                        }, R.id.ll_wechat,
                                R.id.ll_qq, R.id.ll_webo)

                        .show();
            }



        });
    }


    /**
     * Takes a raw listener because it only passes null data. Only iv_cancel is wired to close by
     * click. onCancel fires from onDismissed, so it runs after the layer has finished dismissing,
     * whatever closed it.
     */
    public static void showTipDialog(Context context, int layoutId, OnDialogClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(layoutId)
                .backgroundDimDefault()
                .onClickToDismiss(R.id.iv_cancel)
                .onDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onDismissing(Layer layer) {

                    }

                    @Override
                    public void onDismissed(Layer layer) {

                        if (listener != null) {
                            listener.onCancel(null, layer);
                        }


                    }
                })
                .show();
    }

    /**
     * Turns item_1, item_2 and item_3 into 1, 2 and 3 and passes the number to onItemClick. The
     * iv_cancel view only closes the dialog. With a null listener, a tap on an item just dismisses
     * it.
     */
    public static void showSelectIconDialog(Context context,
                                            OnDialogClickListener<Integer> listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_select_icon)
                .backgroundDimDefault()
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {

                        if (listener != null) {
                            // The 0 is always replaced, because every id that gets past the switch
                            // sets a value and any other id throws.
                            int type = 0;
                            switch (v.getId()) {
                                case R.id.item_1:
                                    type = 1;
                                    break;
                                case R.id.item_2:
                                    type = 2;
                                    break;
                                case R.id.item_3:
                                    type = 3;
                                    break;
                                default:
                                    throw new IllegalStateException("Unexpected value: " + v.getId());
                            }
                            listener.onItemClick(type, layer);

                        }


                    }
                }, R.id.item_1, R.id.item_2, R.id.item_3)
                .onClickToDismiss(R.id.iv_cancel)
                .show();
    }

    /**
     * Back key and outside touches are disabled, so the dialog closes only through the OK or
     * cancel button. The date is shown and stored exactly as passed, with no offset added to
     * month, so the caller decides whether months count from 0 or 1.
     */
    public static void showAddDietRecordDialog(Activity activity, int year, int month, int day,
                                               OnDialogClickListener<DailyMeal> listener) {

        AnyLayer.dialog(activity)
                .contentView(R.layout.dialog_diet_record_input)

                .backgroundDimDefault()
                .gravity(Gravity.CENTER)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .onShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onShowing(Layer layer) {

                    }

                    @Override
                    public void onShown(Layer layer) {

                    }
                })
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {

                        // Writes the header as year, month and day, each followed by its Chinese
                        // unit character.
                        AppLogger.d("bindData~~~~~~~~~~~~~~~");
                        ((TextView) layer.getView(R.id.tv_day))
                                .setText(year + "年" + month + "月" + day + "日");

                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {

                        EditText edtBreakfast = layer.getView(R.id.edt_breakfast);
                        EditText edtLunch = layer.getView(R.id.edt_lunch);
                        EditText edtDinner = layer.getView(R.id.edt_dinner);

                        String breakfastStr = RxTool.getEditTextContent(edtBreakfast);
                        String lunchStr = RxTool.getEditTextContent(edtLunch);
                        String dinnerStr = RxTool.getEditTextContent(edtDinner);

                        // The fields are checked in the order breakfast, lunch, dinner. The first
                        // empty one shows a toast and returns, so later fields are not checked and
                        // the dialog stays open for correction.
                        if (ObjectUtils.isEmpty(breakfastStr)) {
                            ToastUtils.showShort("请输入早餐");
                            return;
                        }

                        if (ObjectUtils.isEmpty(lunchStr)) {
                            ToastUtils.showShort("请输入午餐");
                            return;
                        }
                        if (ObjectUtils.isEmpty(dinnerStr)) {
                            ToastUtils.showShort("请输入晚餐");
                            return;
                        }

                        if (listener != null) {

                            // The DailyMeal is built only when a listener exists to receive it.
                            DailyMeal dayDiet = new DailyMeal();
                            dayDiet.setYear(year);
                            dayDiet.setMonth(month);
                            dayDiet.setDay(day);
                            dayDiet.setBreakfast(breakfastStr);
                            dayDiet.setLunch(lunchStr);
                            dayDiet.setDinner(dinnerStr);
                            dayDiet.setIsRecommend(false);


                            listener.onConfirm(dayDiet, layer);
                        }

                        // Runs after onConfirm, and also when the listener is null, so valid input
                        // always closes the dialog.
                        layer.dismiss();


                    }
                }, R.id.btn_ok)
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {

                        if (listener != null) {
                            listener.onCancel(null, layer);
                        }

                    }
                }, R.id.btn_cancel)
                .show();


    }

    /**
     * Title and content are optional. A null or empty value hides its TextView instead of showing
     * blank space.
     */
    public static void showOkCancelDialog(Activity activity, final String title,
                                          final String content, OnDialogClickListener<Void> listener) {

        AnyLayer.dialog(activity)
                .backgroundDimDefault()
                .contentView(R.layout.dialog_ok_cancel)
                .onInitialize(new Layer.OnInitialize() {
                    @Override
                    public void onInit(Layer layer) {
                        TextView tvTitle = layer.getView(R.id.tv_title);
                        TextView tvContent = layer.getView(R.id.tv_content);
                        TextView cancel = layer.getView(R.id.tv_cancel);
                        TextView confirm = layer.getView(R.id.tv_confirm);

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
                    public void onClick(Layer layer, View v) {


                        // Only tv_cancel and tv_confirm are registered, so any click that is not
                        // cancel is treated as confirm. Both paths pass null data.
                        if (v.getId() == R.id.tv_cancel) {

                            if (listener != null) {
                                listener.onCancel(null, layer);
                            }
                        } else {

                            if (listener != null) {
                                listener.onConfirm(null, layer);
                            }

                        }
                    }
                }, R.id.tv_cancel, R.id.tv_confirm)
                .show();


    }

    /**
     * All methods are no-op defaults, so callers override only the events they need. onConfirm
     * gets null from the update and OK/cancel dialogs, and a DailyMeal from the diet dialog.
     * onItemClick gets a ClientTye or an Integer.
     */
    public interface OnDialogClickListener<T> {

        default void onConfirm(T data, Layer layer) {

        }


        /**
         * Called with null data by the tip, diet record and OK/cancel dialogs.
         */
        default void onCancel(T data, Layer layer) {

        }

        default void onDialogShow(Layer layer) {

        }

        default void onDialogDismiss(Layer layer) {

        }

        default void onItemClick(T type, Layer layer) {
        }


    }

}
