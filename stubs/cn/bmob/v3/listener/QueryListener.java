/* Stand-in for Bmob's QueryListener (cn.bmob.v3, not served here): the answer to a query, called
 * on the main looper with either the result or the error. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public interface QueryListener<T> {
    void done(T result, BmobException e);
}
