// Stand-in for the maker's network library: keeps the server endpoint and builds the Retrofit
// service on it, reading JSON with Gson and plain text as a String.
package com.bazooka.networklibs;

import com.bazooka.networklibs.core.network.WebService;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class NetworkConfig {
    private static String endpoint;
    private static WebService webService;

    public static void init(String serverEndpoint, boolean isDevMode) {
        endpoint = serverEndpoint;
        webService = null;
    }

    public static WebService getWebService() {
        if (webService == null) {
            webService = new Retrofit.Builder().baseUrl(endpoint)
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
                            if (type != String.class) return null;
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody body) throws IOException {
                                    return body.string().trim();
                                }
                            };
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(WebService.class);
        }
        return webService;
    }
}
