package updater.app.core.callback;

/**
 * 下载回调，由 {@link updater.app.core.net.DownloadUtils} 在主线程回调。
 */
public interface DownloadListener {

    /**
     * 下载进度
     *
     * @param progress 0-100 的百分比，只在数值变化时回调
     */
    void inProgress(int progress);

    /**
     * 下载完成
     *
     * @param path 已保存文件的完整路径
     */
    void onSuccess(String path);

    /**
     * 下载失败（网络错误、服务器返回错误码、写文件失败）
     *
     * @param msg 失败原因
     */
    void onFailed(String msg);

    /**
     * 没有可下载的内容（下载地址为空），直接回到主流程
     */
    void onGoMain();
}
