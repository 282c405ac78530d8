/*
 * A generic page of list results: totals, page size and index, and the items. The accessors for
 * lastPage and perPage use the names last_page and per_page rather than the field names.
 */
package app.net.request;

import java.util.List;

/**
 * 列表返回值
 */
public class PageResult<T> {
    public int     total;        // 总记录数
    public int     perPage;      // 每页条数
    public int     lastPage;     // 总页数
    public int     currentPage;  // 当前页
    public List<T> data;         // 结果集

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Null until it is set or filled, so an empty page is not guaranteed to be an empty list.
     */
    public List<T> getData() {
        return data;
    }

    public int getLast_page() {
        return lastPage;
    }

    public int getPer_page() {
        return perPage;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.lastPage = last_page;
    }

    public void setPer_page(int per_page) {
        this.perPage = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
