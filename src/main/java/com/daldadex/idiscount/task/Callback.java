package com.daldadex.idiscount.task;

/**
 * Single-method interface, used by AsyncCallable for both results and errors.
 */
public interface Callback<T> {

    /**
     * 回调函数
     *
     * @param result 异步任务结果
     */
    void onCallback(T result);

}
