/*
 * Builds a single ServicesAPI through Retrofit, with Gson for bodies and an RxJava2 call adapter,
 * and shares it through getInstance. Each public method starts one request and forwards each event
 * to the caller's observer. It returns the subscription's Disposable, so disposing it stops any
 * later delivery to that observer. Because the observer is never subscribed itself, its onStart
 * hook never runs.
 */
package com.telveNex.gbazerdownloadernew.PackageApi;

import android.content.Context;

import com.telveNex.gbazerdownloadernew.apiModels.TwitterRespone;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one ServicesAPI client. Each call runs on an I/O thread and reports to its observer on the
 * main thread. The screens hand the same observer to every call, so it is never subscribed itself:
 * each call forwards its result to it, and returns its own Disposable to cancel it with.
 */
public class PackageClassForAPI {
    /**
     * Passed only by callResult; callTwitterApi does not send it.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0 Mobile Safari/537.36";
    /**
     * Created on the first getInstance call and returned unchanged to every later caller.
     */
    private static PackageClassForAPI instance;
    private final ServicesAPI servicesAPI;

    private PackageClassForAPI() {
        // Every call names its full URL; Retrofit still wants a base.
        servicesAPI = new Retrofit.Builder()
                .baseUrl("https://www.instagram.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ServicesAPI.class);
    }

    /**
     * context is not used; every caller gets the same instance, whatever context it passes.
     */
    public static PackageClassForAPI getInstance(Context context) {
        if (instance == null) {
            instance = new PackageClassForAPI();
        }
        return instance;
    }

    public Disposable callResult(DisposableObserver<JsonObject> observer, String url, String cookie) {
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) runs
        // the observer's callbacks on the main thread, where they may touch views.
        return servicesAPI.callResult(url, cookie, USER_AGENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }

    /**
     * Uses the same threading and forwarding as callResult, passing url and id on to
     * ServicesAPI.callTwitter.
     */
    public Disposable callTwitterApi(DisposableObserver<TwitterRespone> observer, String url, String id) {
        return servicesAPI.callTwitter(url, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }
}
