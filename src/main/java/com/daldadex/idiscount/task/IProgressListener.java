package com.daldadex.idiscount.task;

/**
 * 进度监听器接口，用于监听异步任务进度
 */
public interface IProgressListener {

    /**
     * 进度改变事件
     *
     * @param progress 进度
     */
    void onProgressChanged(int progress);

}
