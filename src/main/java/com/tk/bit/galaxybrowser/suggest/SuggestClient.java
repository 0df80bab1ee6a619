/*
 * Fetches search suggestions for a typed term over Retrofit and hands them to a callback as
 * UrlRecord objects. getRetrofit keeps one shared Retrofit instance for the base address that
 * ServerAddress.rewrite returns, and each SuggestClient builds its SuggestApi from that instance
 * at construction. fetchSuggestions cancels the earlier request, sends the term with the device
 * language, and on success parses the second element of the JSON array into records. An HTTP
 * error, parse error or network failure ends in onError. Each client keeps only its latest request
 * in pendingCall, and cancellation runs on an AsyncTask.
 */
package com.tk.bit.galaxybrowser.suggest;

import android.content.Context;
import android.os.AsyncTask;

import com.tk.bit.galaxybrowser.database.UrlRecord;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ServerAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class SuggestClient {
    /**
     * One Retrofit instance is shared by all SuggestClient objects. It is built on the first call,
     * and again when the server address setting has changed.
     */
    private static Retrofit retrofit = null;
    /**
     * Sent as the client query parameter on every request.
     */
    private String client="firefox";

    /**
     * Bound at construction, so a later change of server address reaches only clients created
     * after the change.
     */
    SuggestApi api = getRetrofit().create(SuggestApi.class);

    public static Retrofit getRetrofit() {
        String baseUrl = ServerAddress.rewrite("https://suggestqueries.google.com/");
        // Comparing base URL strings rebuilds the instance whenever rewrite returns a different
        // address.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public SuggestClient() {
    }


    public interface SuggestApi {
        /**
         * client, q and hl are appended as query parameters; for example, term cat in English
         * sends client=firefox, q=cat and hl=en.
         */
        @GET("complete/search?")
        @Headers({
                "Accept: application/json",
                "Content-Type: application/json; charset=UTF-8"
        })
        Call<ResponseBody> search(
                @Query("client") String client,
                @Query("q") String q,
                @Query("hl") String language
        );
    }



    /**
     * The latest request started by fetchSuggestions, cleared once its cancellation is handed off.
     */
    private Call pendingCall = null;
    public void cancelPending (){
        if( pendingCall != null){
            // The cancel runs on a background thread through AsyncTask, not on the calling thread.
            new CancelTask().execute(pendingCall);
        }
        // Cleared in both branches, so a repeated call does nothing until a new request starts.
        pendingCall = null;
    }

    public void fetchSuggestions(Context ctx, String term, final SuggestCallback  callback) {

        // Cancelling first lets only the newest term deliver suggestions, though a cancelled call
        // still reports through onFailure.
        cancelPending();

        // Falls back to "en" when the default locale has no language.
        String language = Locale.getDefault().getLanguage().toLowerCase();
        if(language == null || language.isEmpty()){
            language = "en";
        }

        pendingCall = api.search(client, term, language);

        pendingCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx responses fall through to onError below.
                if(response.isSuccessful()){

                    ResponseBody body = response.body();

                    try {
                        // string() reads the whole body and closes it, so the body can be consumed
                        // only once.
                        String jsonData = body.string();
                        JSONArray array = new JSONArray(jsonData);
                        // the second element holds the suggested terms
                        JSONArray suggestions = array.getJSONArray(1);

                        ArrayList<UrlRecord> items = parseSuggestions(suggestions);
                        if ( callback != null ) {
                            callback.onSuggestions(items);
                        }
                        // Returning here keeps the success path from also calling onError.
                        return;

                    } catch (IOException | JSONException e) {
                        // A read or parse failure is logged and then reported through onError
                        // below.
                        Logger.logException(e);
                    }
                }
                if ( callback != null ) {
                    callback.onError();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on network errors and on calls cancelled by cancelPending.
                if ( callback != null ) {
                    callback.onError();
                }
            }
        });
    }


    /**
     * Turns each element into an unmanaged UrlRecord whose siteURL is the suggestion text and
     * whose title is empty. For example, ["cat","cats"] gives two records in that order, and a
     * null array gives an empty list.
     */
    private ArrayList<UrlRecord> parseSuggestions(JSONArray array) throws JSONException {
        ArrayList<UrlRecord> items = new ArrayList<>();
        if ( array != null ) {
            for( int i = 0;i < array.length(); i ++ ){
                UrlRecord item = new UrlRecord();
                item.setSiteURL(array.get(i).toString());
                item.setTitle("");
                items.add(item);
            }
        }
        return items;
    }


    private class CancelTask extends AsyncTask<Call, Void, Void>{
        @Override
        protected Void doInBackground(Call... calls) {
            // Only the first argument is used, which is the single call that cancelPending passes.
            calls[0].cancel();
            return null;
        }
    }


    /**
     * Retrofit on Android delivers callbacks on the main thread by default, so implementations may
     * touch views directly.
     */
    public interface SuggestCallback{
        void onSuggestions(List<UrlRecord> items);
        void onError();
    }
}
