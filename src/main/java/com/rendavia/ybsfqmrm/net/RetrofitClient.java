/*
 * Keeps one shared holder for the APIService proxy, which the nested holder class creates on first
 * access. init must run first; until then getAPIService returns null.
 */
package com.rendavia.ybsfqmrm.net;

import retrofit2.Retrofit;

public class RetrofitClient {
    public APIService apiService;

    public void init(Retrofit retrofit) {
        apiService = retrofit.create(APIService.class);
    }

    private RetrofitClient() {
    }

    public static class SingleRetrofit {
        public static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getRetrofit() {
        return SingleRetrofit.INSTANCE;
    }


    public static APIService getAPIService() {
        return SingleRetrofit.INSTANCE.apiService;
    }
}
