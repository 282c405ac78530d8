/*
 * Shows a search dialog through AnyLayer whose layout holds a title, a back icon, an input field,
 * an optional search button and a RecyclerView fed by a caller-supplied adapter. Builder collects
 * the settings, and build copies them into a SearchDialog. show then creates the layer and passes
 * a DataBinder that wires the views when the layer binds its data. Both the keyboard's search
 * action and the button lead to performSearch, which shows the list, hides the keyboard and hands
 * the raw input to the SearchListener. editText and recyclerView stay null until bindData runs.
 */
package app.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selnovel.common.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class SearchDialog<T> {

    /**
     * Assigned only inside DataBinder.bindData, so getEditText returns null before show has bound
     * the layout.
     */
    public EditText editText; //  搜索输入框
    public RecyclerView recyclerView;
    public String title;//  标题
    @DrawableRes
    public int backIconRes;//  返回图标
    public boolean showBackIcon;//   显示返回图标
    public boolean showSearchButton;   //  显示搜索按钮
    public String searchButtonText;//  搜索按钮文本

    public Activity activity;
    public Layer.OnVisibleChangeListener visibleChangeListener;
    public SearchContract.SearchListener searchListener;
    public RecyclerView.Adapter adapter;
    public Layer dialog;

    /**
     * The adapter is required by the constructor; any setter left uncalled leaves its default, for
     * example showSearchButton false hides the button.
     */
    public static class Builder {

        public Activity activity;
        public final RecyclerView.Adapter adapter;
        public String title;//  标题
        @DrawableRes
        public int backIconRes;//  返回图标
        public boolean showBackIcon;//   显示返回图标
        public boolean showSearchButton;   //  显示搜索按钮
        public String searchButtonText;//  搜索按钮文本
        public SearchContract.SearchListener searchListener;
        public Layer.OnVisibleChangeListener visibleChangeListener;

        public Builder(Activity activity, RecyclerView.Adapter adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackIconRes(@DrawableRes int backIconRes) {
            this.backIconRes = backIconRes;
            return this;
        }

        public Builder setShowBackIcon(boolean showBackIcon) {
            this.showBackIcon = showBackIcon;
            return this;
        }

        public Builder setOnSearchCallBack(SearchContract.SearchListener searchListener) {
            this.searchListener = searchListener;
            return this;
        }

        public Builder setOnVisibleChangeListener(Layer.OnVisibleChangeListener visibleChangeListener) {
            this.visibleChangeListener = visibleChangeListener;
            return this;
        }


        public Builder setShowSearchButton(boolean showSearchButton) {
            this.showSearchButton = showSearchButton;
            return this;
        }

        public Builder setSearchButtonText(String searchButtonText) {
            this.searchButtonText = searchButtonText;
            return this;
        }


        /**
         * Copies each setting field by field; the dialog holds the same adapter instance the
         * Builder was given.
         */
        public SearchDialog build() {
            SearchDialog searchDialog = new SearchDialog();
            searchDialog.activity = activity;
            searchDialog.title = title;
            searchDialog.backIconRes = backIconRes;
            searchDialog.showBackIcon = showBackIcon;
            searchDialog.showSearchButton = showSearchButton;
            searchDialog.searchButtonText = searchButtonText;
            searchDialog.searchListener = searchListener;
            searchDialog.visibleChangeListener = visibleChangeListener;
            searchDialog.adapter = adapter;
            return searchDialog;
        }
    }


    /**
     * @return 搜索弹窗布局的 id
     */
    private int getLayoutResId() {
        // bindData looks up tv_title, iv_back, search_edit, btn_search and recyclerView in this
        // layout, so each of them must exist in it.
        return R.layout.anylayer_common_search_layout;
    }

    /**
     * 默认不添加分割线
     *
     * @return 列表分割线，可为 null
     */
    @SuppressWarnings("unchecked")
    private RecyclerView.ItemDecoration createItemDecoration() {
        // Returning null makes bindData skip addItemDecoration.
        return null;
    }


    private RecyclerView.LayoutManager createLayoutManager() {
        // LinearLayoutManager built from a context lays items out vertically.
        return new LinearLayoutManager(activity);
    }

    /**
     * Does nothing before show or once the layer is already hidden.
     */
    public void dimiss() {
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
    }

    public EditText getEditText() {
        return editText;
    }


    @SuppressWarnings("unchecked")
    public SearchDialog show() {
        // Each call builds a new layer and overwrites dialog. Tapping iv_back dismisses it, and
        // the soft keyboard is hidden both while showing and while dismissing.
        dialog = AnyLayer.dialog(activity).contentView(getLayoutResId())
                .onClickToDismiss(R.id.iv_back)
                .onVisibleChangeListener(visibleChangeListener)
                .onShowListener(new Layer.OnShowListener() {

                    @Override
                    public void onShowing(Layer holder) {
                        KeyboardUtils.hideSoftInput(activity);
                    }

                    @Override
                    public void onShown(Layer holder) {
                    }
                })
                .onDismissListener(new Layer.OnDismissListener() {

                    @Override
                    public void onDismissing(Layer holder) {
                        KeyboardUtils.hideSoftInput(activity);
                    }

                    @Override
                    public void onDismissed(Layer holder) {
                    }
                })
                .bindData(new DataBinder(this));
        dialog.show();
        return this;
    }


    /**
     * Holds the dialog so the view lookups and listeners can write editText and recyclerView back
     * onto it.
     */
    public static class DataBinder implements Layer.DataBinder {

        private final SearchDialog searchDialog;

        public DataBinder(SearchDialog searchDialog) {
            this.searchDialog = searchDialog;
        }

        public static class EditorActionListener implements TextView.OnEditorActionListener {

            final DataBinder binder;

            public EditorActionListener(DataBinder binder) {
                this.binder = binder;
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return binder.performSearch();// 收起键盘
                }

                return false;
            }
        }

        public static class ClickListener implements View.OnClickListener {

            private final DataBinder binder;

            public ClickListener(DataBinder binder) {
                this.binder = binder;
            }

            @Override
            public void onClick(View v) {
                // The boolean from performSearch is not needed for a click and is dropped.
                binder.performSearch();
            }
        }


        @SuppressWarnings("unchecked")
        @Override
        public void bindData(Layer holder) {


            TextView titleView = holder.getView(R.id.tv_title);
            ImageView ivBack = holder.getView(R.id.iv_back);
            searchDialog.editText = holder.getView(R.id.search_edit);
            Button btnSearch = holder.getView(R.id.btn_search);
            searchDialog.recyclerView = holder.getView(R.id.recyclerView);
            searchDialog.recyclerView.setAdapter(searchDialog.adapter);
            searchDialog.recyclerView.setLayoutManager(searchDialog.createLayoutManager());
            // createItemDecoration is called twice; with the default null nothing is added.
            if (searchDialog.createItemDecoration() != null) {
                searchDialog.recyclerView.addItemDecoration(searchDialog.createItemDecoration());
            }
            // 初始化布局
            titleView.setText(searchDialog.title);

            if (searchDialog.backIconRes > 0) {
                ivBack.setImageResource(searchDialog.backIconRes);
            }
            // When showBackIcon is false the icon is GONE, so its click-to-dismiss is unreachable.
            ivBack.setVisibility(searchDialog.showBackIcon ? View.VISIBLE : View.GONE);

            btnSearch.setVisibility(searchDialog.showSearchButton ? View.VISIBLE : View.GONE);

            // A null or empty text keeps the button label defined in the layout.
            if (!TextUtils.isEmpty(searchDialog.searchButtonText)) {
                btnSearch.setText(searchDialog.searchButtonText);
            }

            // 输入框搜索按钮监听
            searchDialog.editText.setOnEditorActionListener(new SearchDialog.DataBinder.EditorActionListener(this));

            // The click listener is attached only when the button is visible.
            if (searchDialog.showSearchButton) {
                btnSearch.setOnClickListener(new SearchDialog.DataBinder.ClickListener(this));
            }
            // Opens the keyboard on the input field once all views are wired.
            KeyboardUtils.showSoftInput(searchDialog.editText);
        }

        /**
         * 接受搜索按钮事件
         *
         * @return 是否接受此动作
         */
        private boolean performSearch() {
            //  获取输入文本
            String inputText = searchDialog.editText.getText().toString();
            // The result is discarded, so empty input is not filtered and an empty string still
            // reaches onSearch.
            TextUtils.isEmpty(inputText);
            // Makes the result list visible on every search, whatever the layout's initial
            // visibility.
            searchDialog.recyclerView.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(searchDialog.editText);

            //  回调搜索
            if (searchDialog.searchListener != null) {
                searchDialog.searchListener.onSearch(inputText);
            }
            // Always true, so the IME search action counts as consumed even when no listener is
            // set.
            return true;
        }
    }
}
