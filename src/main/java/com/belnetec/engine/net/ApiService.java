/*
 * Retrofit interface that ApiClient turns into ApiClient.service. Each method maps to one backend
 * path, using form fields for POSTs and query parameters for GETs. Some calls return Call,
 * enqueued with a callback as in LoginActivity, and the rest return RxJava2 Observables through
 * the call adapter ApiClient installs. Requests use the names in the annotations, so renaming a
 * Java parameter is harmless, but changing an annotation string changes the request.
 */
package com.belnetec.engine.net;

import com.belnetec.entity.Result;
import com.belnetec.entity.Token;
import com.belnetec.entity.User;
import com.belnetec.entity.Version;
import com.belnetec.yinkai.data.entity.BirthTip;
import com.belnetec.yinkai.data.entity.Const;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.data.entity.Forum;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.data.entity.GreatNews;
import com.belnetec.yinkai.data.entity.ListModel;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.data.entity.Post;
import com.belnetec.yinkai.data.entity.Record;
import com.belnetec.yinkai.data.entity.ShResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The backend's calls. Those with a token also carry the phone it belongs to.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    Call<Result<User>> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("get_token_login")
    Call<Result<Token>> get_token_login(@Field("phone") String phone, @Field("token") String token);

    /**
     * Only the user's info part comes back. progress_type is an int and remark is free text.
     */
    @FormUrlEncoded
    @POST("set_progress")
    Call<Result<User.UserInfo>> set_progress(@Field("token") String token, @Field("phone") String phone,
                                             @Field("user_progress") String userProgress,
                                             @Field("progress_type") int progressType, @Field("remark") String remark);

    /**
     * Takes the same menstruation fields as saveExtend below, but with the cycle as an int and an
     * extra end_menstruation value.
     */
    @FormUrlEncoded
    @POST("save_extend_yj_info")
    Call<Result<Extend>> save_extend_yj_info(@Field("token") String token, @Field("phone") String phone,
                                             @Field("menstruation_cycle") int cycle, @Field("menstruation_days") int days,
                                             @Field("last_menstruation") long lastMenstruation,
                                             @Field("end_menstruation") long endMenstruation);

    @FormUrlEncoded
    @POST("report_user")
    Call<Result<Object>> report_user(@Field("phone") String phone, @Field("user_id") String userId,
                                     @Field("content") String content, @Field("url") String url);

    @GET("get_version")
    Call<Result<Version>> get_version();

    /**
     * The order here is phone, then token, unlike the token-then-phone order elsewhere. Fields go
     * by name, so only the Java argument order differs.
     */
    @FormUrlEncoded
    @POST("getExtend")
    Observable<Result<Extend>> getExtend(@Field("phone") String phone, @Field("token") String token);

    /**
     * The cycle is a String here while days is an int. Retrofit writes both as form text, and a
     * null cycle is left out.
     */
    @FormUrlEncoded
    @POST("saveExtend")
    Observable<Result<Extend>> saveExtend(@Field("token") String token, @Field("phone") String phone,
                                          @Field("menstruation_cycle") String cycle, @Field("menstruation_days") int days,
                                          @Field("last_menstruation") long lastMenstruation);

    /**
     * A null sub_category is left out of the form.
     */
    @FormUrlEncoded
    @POST("getRecordList")
    Observable<Result<List<Record>>> getRecordList(@Field("token") String token, @Field("phone") String phone,
                                                   @Field("index") int index, @Field("sub_category") String subCategory);

    @FormUrlEncoded
    @POST("saveRecord")
    Observable<Result<Record>> saveRecord(@FieldMap Map<String, String> params);

    /**
     * The type goes in the query string, and a null type is left out of the URL.
     */
    @GET("getConst")
    Observable<Result<ShResult<Const>>> getConst(@Query("type") String type);

    /**
     * Returns the yinkai Token entity, a different class from the imported
     * com.belnetec.entity.Token that get_token_login uses, hence the full name.
     */
    @GET("getToken")
    Observable<Result<com.belnetec.yinkai.data.entity.Token>> getToken();

    @GET("getConfig")
    Observable<Result<ForumConfig>> getConfig();

    /**
     * type is a boxed Integer, so it can be null and is then left out of the form, while page is
     * always sent.
     */
    @FormUrlEncoded
    @POST("getPosts")
    Observable<Result<ListModel<Post>>> getPosts(@Field("category") String category, @Field("type") Integer type,
                                                 @Field("page") int page, @Field("token") String token);

    /**
     * winner_price is a float and is written as the form text of that float.
     */
    @FormUrlEncoded
    @POST("savePost")
    Observable<Result<Post>> savePost(@Field("token") String token, @Field("phone") String phone,
                                      @Field("category") String category, @Field("type") int type,
                                      @Field("title") String title, @Field("content") String content,
                                      @Field("keywords") String keywords, @Field("winner_price") float winnerPrice);

    @FormUrlEncoded
    @POST("getGreatNews")
    Observable<Result<List<GreatNews>>> getGreatNews(@Field("token") String token);

    @GET("getForum")
    Observable<Result<Forum>> getForum(@Query("qzid") String qzid);

    @GET("getLocal")
    Observable<Result<List<Local>>> getLocal(@QueryMap Map<String, String> params);

    @GET("getBirthTips")
    Observable<Result<ShResult<BirthTip>>> getBirthTips();
}
