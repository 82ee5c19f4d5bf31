/*
 * Every Retrofit from createRetrofit shares one OkHttpClient whose interceptor copies
 * requestHeaders onto each request as it is sent, so header changes apply to later calls on all of
 * them.
 */
package com.melvitix.tools.utils

import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Headers sent with every request, such as the signed-in user's token.
 */
val requestHeaders: MutableMap<String, String> = ConcurrentHashMap()

private val client = OkHttpClient.Builder()
    .addInterceptor { chain ->
        val request = chain.request().newBuilder()
        // header replaces any value the request already has under that name.
        requestHeaders.forEach { (name, value) -> request.header(name, value) }
        chain.proceed(request.build())
    }
    .build()

fun createRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(client)
    .addConverterFactory(GsonConverterFactory.create())
    .build()
