/*
 * Declares the Retrofit endpoints of a WordPress REST API: one fetches the post list and one
 * fetches a media item by id, each as an RxJava Observable of the raw HTTP Response.
 */
package ru.dalletro.android.api.network.wordpress

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import ru.dalletro.android.models.wordpress.WordpressMediaDto
import ru.dalletro.android.models.wordpress.WordpressPostDto

interface WordpressApi {
    @GET("/wp-json/wp/v2/posts")
    fun getPosts(): Observable<Response<List<WordpressPostDto>>>

    @GET("/wp-json/wp/v2/media/{id}")
    fun getMediaInfo(@Path("id") id: Long): Observable<Response<WordpressMediaDto>>
}
