/*
 * Inflates several generated view bindings against the test application and checks, by reflection
 * over each binding's public fields, that every bound view was found. One test covers them all, so
 * adding a binding to the list is enough to have it checked.
 */
package com.lanbevio.comic

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.lanbevio.comic.databinding.ActivityNovelReadBinding
import com.lanbevio.comic.databinding.ActivitySafeCancelBinding
import com.lanbevio.comic.databinding.ItemCategoryBinding
import com.lanbevio.comic.databinding.ItemComicCatalogBinding
import com.lanbevio.comic.databinding.ItemShelfHistoryBinding
import com.lanbevio.comic.databinding.ItemUpdateChapterListBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun eachBindingInflatesItsLayoutAndBindsEveryView() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val bindings: List<ViewBinding> = listOf(
            ActivityNovelReadBinding.inflate(inflater),
            ActivitySafeCancelBinding.inflate(inflater),
            ItemShelfHistoryBinding.inflate(inflater),
            ItemCategoryBinding.inflate(inflater),
            ItemComicCatalogBinding.inflate(inflater),
            ItemUpdateChapterListBinding.inflate(inflater)
        )
        bindings.forEach { binding ->
            val views = binding.javaClass.fields.map { it.get(binding) }
            // Requires more than three bound views, so a binding with three or fewer fails even if
            // all of them are present.
            assertTrue(views.size > 3)
            views.forEach { assertNotNull(it) }
        }
    }
}
