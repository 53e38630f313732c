/*
 * Declares factory methods that each return a configured but unsent RequestCommand for one circle,
 * post or user operation. BeautyCircleHttpImpl supplies the parameters, HTTP mode and response
 * type for each one. Most methods take a grid value, which the implementation forwards as a
 * request parameter.
 */
package com.zenverio.qumei.modules.meiquan.inf;

import afm.http.RequestCommand;

public interface BeautyCircleHttpI {

    RequestCommand getBeautyCircle(int type, long grid);
    RequestCommand getBeautyHotCircle(long grid);
    RequestCommand getUserAttentionCircle(long grid);
    RequestCommand getBeautyPost(long grid,int cir_id,int paged);
    RequestCommand getPostDetial(int pid, long grid);
    RequestCommand getPostReplyDetial(int pid, long grid, int paged);
    RequestCommand joinBeautyCircle(int cirId, long grid);
    RequestCommand addPost(long grid, int cir_id,String title, String content,String pics);
    RequestCommand getOtherInfo(long uid,  long grid);
    RequestCommand replyPost(long grid,int rid, int pid, int tid, String content);
    RequestCommand PostLike (int pid, int tid, long grid, int iszan);
    RequestCommand guanzhu (long uid, long grid);
    RequestCommand addfirend (long uid, long grid);
    RequestCommand zan (long uid, long grid);
    RequestCommand getUploadImgUrl(long grid);
    RequestCommand getBeautyGoodPost(int paged);
    /**
     * The implementation sends a as the type parameter.
     */
    RequestCommand getMyPost(long grid,String a, int paged);
}
