/*
 * A paging cursor that starts at page 1 with 20 items per page. nextPage advances it one page and
 * resetPageNum returns it to the first page. The KEY_ constants hold the request parameter names
 * for the two values.
 */
package app.user;

public class Pager {
    public static String KEY_PAGE_SIZE = "pageSize";
    public static String KEY_PAGE_NUM  = "pageNum";

    public int pageSize = 20;
    public int pageNum  = 1;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isFirstPage() {
        return pageNum == 1;
    }

    public void nextPage() {
        // ++pageNum already increments the field, and setPageNum writes that same value back, so
        // each call advances exactly one page.
        setPageNum(++pageNum);
    }

    public void resetPageNum() {
        this.pageNum = 1;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
