/*
 * Single-method callback that hands one HotCircleBean to its implementer.
 */
package com.zenverio.qumei.modules.meiquan.listener;

import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;

public interface JoinCircleRefreshListener {

    void JoinCircleRefresh(HotCircleBean postClqsName);

}
