/*
 * Two small callbacks decouple the search dialog from its caller: one receives the typed search
 * word, the other binds a RecyclerView adapter.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

public interface SearchContract {
    interface SearchListener {
        /**
         * 执行搜索时调用此方法
         *
         * @param searchWord 搜索词
         */
        void onSearch(String searchWord);
    }

    interface AdapterBinder {
        /**
         * 绑定适配器
         *
         * @param adapter 适配器
         */
        void bind(RecyclerView.Adapter adapter);
    }
}
