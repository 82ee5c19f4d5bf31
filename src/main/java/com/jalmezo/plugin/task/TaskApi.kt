/*
 * Retrofit calls to the task server: fetch the task list, and complete one task by its id.
 */
package com.jalmezo.plugin.task

import com.jalmezo.plugin.task.bean.TaskChildBean
import com.melvitix.tools.bean.Bean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface TaskApi {
    @GET("api/task/list")
    suspend fun taskList(): Bean<List<TaskChildBean>>

    /**
     * The id is sent as a form field.
     */
    @FormUrlEncoded
    @POST("api/task/complete")
    suspend fun taskComplete(@Field("id") id: Int): Bean<TaskChildBean>
}
