/*
 * Each method passes one forum request to the backend service and hands the call to Requests.send.
 * Requests.send runs the call on an IO thread and ties it to the given lifecycle. It then delivers
 * the answer to the callback's onSuccess on the main thread, or calls onFail with the HTTP status
 * (or 0 when there is none) and a fixed message. No method keeps state or returns a value, so
 * callers learn the outcome only through the callback.
 */
package com.belnetec.yinkai.data.source;

import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.data.entity.Forum;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.data.entity.GreatNews;
import com.belnetec.yinkai.data.entity.ListModel;
import com.belnetec.yinkai.data.entity.Post;
import com.belnetec.yinkai.httputils.requestparam.GetPostParam;
import com.belnetec.yinkai.httputils.requestparam.SavePostParam;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * The forum: its circles, their posts and counts, and the latest good news.
 */
public class ForumRepository {

    public void getPosts(LifecycleTransformer<Result> lifecycle, GetPostParam param, BaseDataSource.Callback<ListModel<Post>> callback) {
        // The param object is unpacked field by field; type is an Integer, so an unset type is
        // forwarded as null.
        Requests.send(ApiClient.service.getPosts(param.getCategory(), param.getType(), param.getPage(), param.getToken()), lifecycle, callback);
    }

    public void getGreatNews(LifecycleTransformer<Result> lifecycle, String token, BaseDataSource.Callback<List<GreatNews>> callback) {
        Requests.send(ApiClient.service.getGreatNews(token), lifecycle, callback);
    }

    public void getConfig(LifecycleTransformer<Result> lifecycle, BaseDataSource.Callback<ForumConfig> callback) {
        Requests.send(ApiClient.service.getConfig(), lifecycle, callback);
    }

    public void getForum(LifecycleTransformer<Result> lifecycle, String qzid, BaseDataSource.Callback<Forum> callback) {
        Requests.send(ApiClient.service.getForum(qzid), lifecycle, callback);
    }

    public void savePost(LifecycleTransformer<Result> lifecycle, SavePostParam param, BaseDataSource.Callback<Post> callback) {
        // The reward and the comma-joined keywords travel with the title and content, and the
        // answer is read as a Post.
        Requests.send(ApiClient.service.savePost(param.getToken(), param.getPhone(), param.getCategory(), param.getType(),
                param.getTitle(), param.getContent(), param.getKeywords(), param.getWinner_price()), lifecycle, callback);
    }
}
