// Stand-in for the maker's network library: the server's requests, as a Retrofit interface.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.model.PhotoFrames;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Url;

public interface WebService {

    @GET("App/NavigateAd/NavigateAd.php")
    Call<NetResponse<Advertisement>> getNavigateAds(@Query("package") String packageName);

    /**
     * The body of any address, as text.
     */
    @GET
    Call<String> getLocalISO(@Url String url);

    /**
     * url: relative to the endpoint.
     */
    @GET
    Call<List<PhotoFrames>> getPhotoFrames(@Url String url);
}
