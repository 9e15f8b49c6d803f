/*
 * Retrofit declarations of the article endpoints, each mapping one GET or POST path to query
 * parameters taken from its arguments. Most return a Call handled through a callback such as
 * BaseCallback, while getArticlesToday and getStatus return rx Observables instead. Article and
 * chapter lists arrive as list responses and every other reply as a dictionary response.
 */
package com.weldetra.android.kaylee.api.article;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.kaylee.model.Chapter;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleApi {

  @GET("articles/category_articles")
  Call<NurtureListResponse<Article>> getArticlesForCategory(@Query("category") long category_id);

  @GET("articles/chapters")
  Call<NurtureListResponse<Chapter>> getChapters();

  @GET("articles/chapter_articles")
  Call<NurtureListResponse<Article>> getArticlesForChapter(@Query("chapter") long chapterId);

  @GET("articles/today")
  Observable<NurtureListResponse<Article>> getArticlesToday(@Query("day") int day,
      @Query("with_alc") boolean withAlc, @Query("is_today") boolean today);

  /**
   * The caller builds the JSON body, for example with APIParameter.toRequestBody().
   */
  @POST("articles/suggest")
  Call<NurtureDictionaryResponse> _suggestArticle(@Body RequestBody params);

  @GET("article/status")
  Observable<NurtureDictionaryResponse> getStatus(@Query("article_id") long articleId);

  @GET("forum/topic_id/from_article")
  Call<NurtureDictionaryResponse> getTopicIDForArticle(@Query("article_id") long articleId);

  @POST("articles/preview")
  Call<NurtureDictionaryResponse> _previewArticle(@Body RequestBody requestBody);

  @GET("articles/test/content")
  Call<NurtureDictionaryResponse> testAllContent();
}
