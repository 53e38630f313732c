/*
 * Parameterless callback that carries no data and returns no result.
 */
package com.zenverio.qumei.modules.meiquan.listener;

public interface LoadMoreGoodPostListener {
    void onLoadMoreGoodPost();
}
