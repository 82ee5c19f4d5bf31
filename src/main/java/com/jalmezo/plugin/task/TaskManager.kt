package com.jalmezo.plugin.task

import androidx.lifecycle.LiveData
import com.jalmezo.plugin.task.bean.TaskChildBean
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.event.EventUtils
import com.melvitix.tools.utils.createRetrofit
import com.melvitix.tools.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's tasks on the app's server.
 */
object TaskManager {
    /** The task of rating the app in the store. */
    const val COMMENT_TASK_ID = 34

    private lateinit var api: TaskApi

    /**
     * The store-review task, loaded each time something starts observing it.
     */
    val commentTaskLiveData: LiveData<TaskChildBean?> = object : LiveData<TaskChildBean?>() {
        override fun onActive() {
            MainScope().launch {
                try {
                    val bean = withContext(Dispatchers.IO) { api.taskList() }
                    if (bean.code == 200) value = bean.data?.firstOrNull { it.id == COMMENT_TASK_ID }
                } catch (e: Exception) {
                    log("taskList onFail = ${e.message}")
                }
            }
        }
    }

    fun init(baseUrl: String) {
        api = createRetrofit(baseUrl).create(TaskApi::class.java)
    }

    /**
     * Reports the task done; callback gets, on the main thread, whether the server took it and the
     * task as it now stands. A finished task is also posted as event 999.
     */
    fun taskComplete(taskId: Int, callback: (success: Boolean, task: TaskChildBean?) -> Unit) {
        MainScope().launch {
            try {
                val bean = withContext(Dispatchers.IO) { api.taskComplete(taskId) }
                val success = bean.code == 200
                if (success) bean.data?.let { EventUtils.post(BaseEvent(999, it)) }
                callback(success, bean.data)
            } catch (e: Exception) {
                callback(false, null)
            }
        }
    }
}
