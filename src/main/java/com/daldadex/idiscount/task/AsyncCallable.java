package com.daldadex.idiscount.task;

/**
 * 异步任务接口
 *
 * @param <T> 异步任务结果类型
 */
public interface AsyncCallable<T> {

    /**
     * Results go to success and errors go to fail.
     */
    void call(Callback<T> success, Callback<Exception> fail);

}
