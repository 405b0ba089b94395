/*
 * Retrofit interface whose calls return RxJava Observables, each taking its full URL at call time
 * through @Url instead of a path relative to the base URL. The two GET calls forward
 * caller-supplied Cookie and User-Agent headers, one parsing the body as a raw JsonObject and one
 * as StoryModel.
 */
package com.telveNex.gbazerdownloadernew.PackageApi;

import com.telveNex.gbazerdownloadernew.apiModels.StoryModel;
import com.telveNex.gbazerdownloadernew.apiModels.TwitterRespone;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServicesAPI {

    @GET()
    Observable<JsonObject> callResult(@Url String Url,
                                      @Header("Cookie") String Cookies,
                                      @Header("User-Agent") String Agents);

    @GET()
    Observable<StoryModel> getStoriesApi(@Url String Url,
                                                 @Header("Cookie") String Cookies,
                                                @Header("User-Agent") String Agents);


    /**
     * Sends ID as the form-encoded body field "id" and parses the reply as TwitterRespone.
     */
    @FormUrlEncoded
    @POST()
    Observable<TwitterRespone> callTwitter(@Url String Url, @Field("id") String ID);

}
