/*
 * Builds RequestCommand objects for circle, post and user calls without sending them. Each method
 * gets a command from one of two inherited factories, adds parameters, sets GET or POSG mode, and
 * usually sets a parse type. Commands from createXunmeiCommand are routed by action and op
 * parameters, and those from createMeiquanCommand by an a parameter. Several methods treat 0 as
 * absent, so getBeautyHotCircle(0) carries only action=appcircle and op=hotcircle. Methods that
 * URL-encode text return null when encoding throws, so callers must check for null before sending.
 */
package com.zenverio.qumei.modules.meiquan.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenverio.qumei.http.ZenverioRequestCommand;
import com.zenverio.qumei.modules.meiquan.bean.CircleGoodPostBean;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostBean;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.bean.OtherInfoBean;
import com.zenverio.qumei.modules.meiquan.bean.PostDetailBean;
import com.zenverio.qumei.modules.meiquan.bean.PostReplyDetailBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BeautyCircleHttpImpl extends ZenverioRequestCommand implements BeautyCircleHttpI {

    // 获得美拳精华贴
    @Override
    public RequestCommand getBeautyGoodPost(int paged) {
        // Uses the same op as getBeautyPost but adds istop=1 and sends no grid or cir_id. The
        // result is parsed into one CircleGoodPostBean instead of being configured as in
        // getBeautyPost.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "circledata");
        command.addParam("page",paged);
        command.addParam("istop",1);
        command.setRequestMode(RequestMode.GET);
        command.setParseType(CircleGoodPostBean.class);
        return command;
    }

    @Override
    public RequestCommand getBeautyHotCircle(long grid) {
        // grid is added only when non-zero, so with 0 the request carries no grid parameter at
        // all.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "hotcircle");
        if(grid!=0)
        command.addParam("grid", grid);
        command.setRequestMode(RequestMode.GET);
        // An anonymous TypeToken subclass captures List<HotCircleBean>, which a plain Class object
        // cannot express because of generic type erasure.
        command.setParseType(new TypeToken<List<HotCircleBean>>() {
        }.getType());
        return command;
    }

    @Override
    public RequestCommand getUserAttentionCircle(long grid) {
        // Identical to getBeautyHotCircle except for op=incircle, and it uses the same
        // HotCircleBean list type.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "incircle");
        if(grid!=0)
            command.addParam("grid", grid);
        command.setRequestMode(RequestMode.GET);
        command.setParseType(new TypeToken<List<HotCircleBean>>() {
        }.getType());
        return command;
    }

    @Override
    public RequestCommand getBeautyCircle(int type, long grid) {
        // type and grid are each dropped when 0, so getBeautyCircle(0, 0) sends only action and
        // op.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "circlecate");
        if(type!=0)
            command.addParam("type", type);
        if(grid!=0)
            command.addParam("grid", grid);
        command.setRequestMode(RequestMode.GET);
        command.setParseType(new TypeToken<List<HotCircleBean>>() {
        }.getType());
        return command;
    }

    @Override
    public RequestCommand getBeautyPost(long grid, int cir_id, int paged) {
        // page is always sent, even when it is 0, whereas cir_id and grid are omitted when 0.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "circledata");
        if(cir_id!=0)
            command.addParam("cir_id", cir_id);
        if(grid!=0)
            command.addParam("grid", grid);
        command.addParam("page", paged);
        command.setRequestMode(RequestMode.GET);
        // Unlike the other reads, no parse type is set here and setParseData(false) is called, so
        // no bean type is attached to this command.
        command.setParseData(false);
        return command;
    }

    @Override
    public RequestCommand getPostDetial(int pid, long grid) {
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "circledetial");
        // pid and grid are skipped when 0, so a zero post id yields a request with no pid
        // parameter.
        if(pid!=0)
        command.addParam("pid", pid);
        if(grid!=0)
        command.addParam("grid", grid);
        command.setRequestMode(RequestMode.GET);
        command.setParseType(PostDetailBean.class);
        return command;
    }

    @Override
    public RequestCommand getPostReplyDetial(int pid, long grid, int paged) {
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "repinfos");
        if(pid!=0)
            command.addParam("pid", pid);
        if(grid!=0)
            command.addParam("grid", grid);
        // page is sent unconditionally, while pid and grid follow the zero-means-absent rule.
        command.addParam("page", paged);
        command.setRequestMode(RequestMode.GET);
        command.setParseType(PostReplyDetailBean.class);
        return command;
    }

    @Override
    public RequestCommand joinBeautyCircle(int cirId, long grid) {
        // Unlike the read calls, grid and cir_id are always sent here, including 0, and no parse
        // type is set.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "attention");
        command.addParam("grid", grid);
        command.addParam("cir_id", cirId);
        command.setRequestMode(RequestMode.GET);
        return command;
    }

    @Override
    public RequestCommand addPost(long grid, int cir_id, String title, String content,String pics) {
        // If encoding throws after the command is created, the catch resets command to null, so a
        // failure returns null rather than a half-built command.
        RequestCommand command = null;
        try {
            command = createMeiquanCommand();
            command.addParam("a", "circlePost");
            command.addParam("grid",grid);
            command.addParam("cir_id",cir_id);
            // Title and content are URL-encoded as UTF-8 before being added, while pics is added
            // as given, without encoding.
            command.addParam("title",URLEncoder.encode(title, "UTF-8"));
            command.addParam("content",URLEncoder.encode(content,"UTF-8"));
            // TextUtils.isEmpty treats null and "" alike, so a text-only post carries no pics
            // parameter.
            if(TextUtils.isEmpty(pics) == false){
                command.addParam("pics",pics);
            }
            // POSG is used only here; every other method in this class uses GET.
            command.setRequestMode(RequestMode.POSG);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            command = null;
        }
        return command;
    }

    @Override
    public RequestCommand getOtherInfo(long uid, long grid) {
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appuser");
        command.addParam("op", "otheruser");
        command.addParam("uid",uid);
        command.addParam("grid",grid);
        command.setRequestMode(RequestMode.GET);
        command.setParseType(OtherInfoBean.class);
        return command;
    }

    @Override
    public RequestCommand replyPost(long grid, int rid, int pid, int tid, String content) {
        RequestCommand command = null;
        try {
            // Although built from createMeiquanCommand, this request also carries action=appcircle
            // alongside a=circleRep.
            command = createMeiquanCommand();
            command.addParam("action", "appcircle");
            command.addParam("a", "circleRep");
            command.addParam("grid",grid);
            command.addParam("rid",rid);
            command.addParam("pid",pid);
            command.addParam("tid",tid);
            // Only content is encoded; rid, pid and tid are forwarded as given, including 0.
            command.addParam("content", URLEncoder.encode(content, "UTF-8"));
            command.setRequestMode(RequestMode.GET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            command = null;
        }
        return command;
    }

    @Override
    public RequestCommand PostLike(int pid, int tid, long grid, int iszan) {
        // iszan is forwarded unchanged, and nothing here limits it to particular values.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action","appcircle");
        command.addParam("op", "support");
        command.addParam("pid",pid);
        command.addParam("tid",tid);
        command.addParam("grid",grid);
        command.addParam("iszan",iszan);
        command.setRequestMode(RequestMode.GET);
        return command;
    }

    @Override
    public RequestCommand guanzhu(long uid,long grid) {
        RequestCommand command = null;
        // Shares a=attention with addfirend; the only difference is that addfirend also sends
        // type=app.
        command = createMeiquanCommand();
        command.addParam("a", "attention");
        command.addParam("uid",uid);
        command.addParam("grid",grid);
        command.setRequestMode(RequestMode.GET);
        return command;
    }

    @Override
    public RequestCommand addfirend(long uid,long grid) {
        RequestCommand command = null;
        command = createMeiquanCommand();
        command.addParam("a", "attention");
        command.addParam("uid",uid);
        command.addParam("grid",grid);
        command.addParam("type","app");
        command.setRequestMode(RequestMode.GET);
        return command;
    }

    @Override
    public RequestCommand zan(long uid, long grid) {
        RequestCommand command = null;
        command = createMeiquanCommand();
        command.addParam("a", "getgood");
        command.addParam("uid",uid);
        command.addParam("grid",grid);
        command.setRequestMode(RequestMode.GET);
        return command;
    }

    @Override
    public RequestCommand getUploadImgUrl(long grid) {
        // Sets no parse type, unlike getBeautyHotCircle and the other list reads.
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "uploadpic");
        command.addParam("grid",grid);
        command.setRequestMode(RequestMode.GET);
        return command;
    }

    @Override
    public RequestCommand getMyPost(long grid, String a, int paged) {
        RequestCommand command = createXunmeiCommand();
        command.addParam("action", "appcircle");
        command.addParam("op", "mypost");
        command.addParam("grid",grid);
        // The string a is forwarded unchanged as the type parameter, and page is always sent.
        command.addParam("type",a);
        command.addParam("page",paged);
        command.setRequestMode(RequestMode.GET);
        // The result is typed as List<CirclePostBean> through the same TypeToken technique used
        // for the circle lists.
        command.setParseType(new TypeToken<List<CirclePostBean>>(){}.getType());
        return command;
    }

}
