/*
 * Looks up the community topic id for an article through ArticleApi and opens that topic's detail
 * screen. The constructor injects the API and logs a page impression with the article id,
 * startRequest enqueues the lookup, and onSuccess reads the id and starts TopicDetailActivity.
 */
package com.weldetra.android.kaylee.ui.widget;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.article.ArticleApi;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.log.Blaster;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class OpenArticleTask extends NurtureSafeLoadingAsyncTask<NurtureDictionaryResponse> {

    @Inject ArticleApi articleApi;
    /**
     * Static, so shared by every task; each success stores the article id under the topic id, so
     * its keys are topic ids.
     */
    public static HashMap<Long, Long> topicIdByArticleId = new HashMap<>();

    public long articleId;

    public OpenArticleTask(FragmentActivity activity, long articleId) {
        super(activity);
        NurtureApplication.from(activity).userComponent().injectOpenArticleTask(this);
        this.articleId = articleId;

        HashMap<String, String> properties = new HashMap<>();
        properties.put("article_id", articleId + "");
        Blaster.logEvent("android page impression - article detail", properties);
    }

    @Override public void startRequest() {
        articleApi.getTopicIDForArticle(articleId).enqueue(getCallback());
    }

    @Override public void onSuccess(NurtureDictionaryResponse response, Response response2) {
        // The response's raw JSON object must hold an id member readable as a long.
        long topicId = response.rawObject.get("id")
                .getAsLong();
        Timber.e("Open topic " + topicId + " for article " + articleId);
        topicIdByArticleId.put(topicId, articleId);
        activity.startActivity(TopicDetailActivity.createIntentForId(activity, topicId));
    }

    @Override public void onFailure(Throwable t) {
        // nothing for now.
    }
}
