// Stand-in for the Gson copy bundled in the Bonree agent (com.bonree.gson), which is not served by a public
// registry. It hands on to Google's Gson.
package com.bonree.gson;

public final class Gson {

    private final com.google.gson.Gson mGson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return mGson.fromJson(json, classOfT);
        } catch (com.google.gson.JsonIOException e) {
            throw new JsonIOException(e);
        }
    }
}
