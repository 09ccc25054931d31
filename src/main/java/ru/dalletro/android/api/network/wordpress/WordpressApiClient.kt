package ru.dalletro.android.api.network.wordpress

import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.dalletro.android.models.wordpress.WordpressPostDto

/**
 * Retrofit client for the WordPress blog read through WordpressApi. The blog's address is not
 * known, so it is the system property "ru.dalletro.wordpress.url"; without it the placeholder
 * address https://example.org/ is used.
 */
object WordpressApiClient {

    const val WORDPRESS_URL_PROPERTY = "ru.dalletro.wordpress.url"
    /**
     * Ends in "/" as Retrofit requires. A value set through the property must end in "/" too, or
     * getClient throws.
     */
    private const val WORDPRESS_URL = "https://example.org/"

    /**
     * Built on every call, so a changed property takes effect for the next client.
     */
    fun getClient(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(WORDPRESS_URL_PROPERTY, WORDPRESS_URL))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}

/**
 * The posts, each with its url set to its featured image; the media of each post is asked for in
 * turn, so the answers come in post order. A missing media body leaves the post with no url.
 */
fun WordpressApi.getPostsWithImages(): Single<List<WordpressPostDto>> {
    // Holds the posts for the final map. It is set before any media request starts.
    var list: List<WordpressPostDto> = listOf()
    // An error from any media request fails the whole Single. No partial list is emitted.
    return getPosts()
        .flatMap { response ->
            list = response.body() ?: listOf()
            Observable.fromIterable(list)
        }
        .concatMap { post -> getMediaInfo(post.featured_media) }
        .toList()
        .map { media ->
            for (i in media.indices) {
                // Posts are changed in place. media[i] belongs to list[i] only because concatMap
                // keeps the order.
                list[i].url = media[i].body()?.guid?.rendered
            }
            // The same list read from the response, now with urls filled in.
            list
        }
}
