package com.daldadex.idiscount.task;

/**
 * 异步任务接口
 *
 * @param <T> 异步任务结果类型
 */
public interface ProgressCallable<T> {

    /**
     * 异步调用
     */
    T call(IProgressListener progressListener) throws Exception;

}
