/*
 * Declares the model, view and view-model roles for fetching AD lists by id; the model returns
 * each result as a Flow of Bean.
 */
package com.lanbevio.comic.mvvm.contract

import com.lanbevio.comic.mvvm.model.bean.AD
import com.melvitix.tools.bean.Bean
import kotlinx.coroutines.flow.Flow

interface AdContract {
    interface AdModel {
        suspend fun getAD(id: String): Flow<Bean<List<AD>>>
    }

    interface AdView {
        fun getAD(bean: Bean<List<AD>>)
        fun onFail(e: Throwable) {}
    }

    interface AdViewModel {
        fun getAD(id: String)
    }
}
