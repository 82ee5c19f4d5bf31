/*
 * Puts MyFragment into the window's content view when the activity starts.
 */
package com.lanbevio.comic

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanbevio.comic.mvvm.view.fragment.MyFragment

/**
 * The launcher: it hosts the Mine page.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, MyFragment()).commitNow()
        }
    }
}
