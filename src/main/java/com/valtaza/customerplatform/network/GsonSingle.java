package com.valtaza.customerplatform.network;

import com.google.gson.Gson;

/**
 * The one Gson instance of the app (request bodies, responses, the JS bridge).
 */
public class GsonSingle {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
