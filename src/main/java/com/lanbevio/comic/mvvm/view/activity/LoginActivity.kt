/*
 * Runs the tourist sign-in screen. The back button closes it, and the tourist button checks the
 * privacy box before calling the server. On a reply with code 200 the user is stored, the login
 * goes to VolcanoUtils and the screen closes. Any other code, or a thrown error, shows a toast
 * instead.
 */
package com.lanbevio.comic.mvvm.view.activity

import android.view.LayoutInflater
import android.view.View
import com.lanbevio.comic.R
import com.lanbevio.comic.databinding.ActivityLoginThirdBinding
import com.lanbevio.comic.mvvm.model.UserModel
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.view.utils.log
import com.melvitix.tools.base.BaseActivity
import com.melvitix.tools.business.VolcanoUtils
import com.melvitix.tools.utils.showDefaultToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Sign in as a tourist, once the privacy policy is agreed to.
 */
class LoginActivity : BaseActivity<ActivityLoginThirdBinding>() {

    override val inflate: (LayoutInflater) -> ActivityLoginThirdBinding = ActivityLoginThirdBinding::inflate

    override fun init() {
    }

    override fun setListeners() {
        binding.ivBackOff.setOnClickListener(this)
        binding.llToursLogin.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back_off -> finish()
            R.id.ll_tours_login -> touristLogin()
        }
    }

    private fun touristLogin() {
        if (!binding.checkboxPrivacy.isChecked) {
            showDefaultToast(getString(R.string.agree_privacy_first))
            return
        }
        // Each click creates a new MainScope. flowOn moves the request onto the IO dispatcher,
        // while collect, along with the toasts and finish inside it, stays on the main thread.
        MainScope().launch {
            try {
                UserModel().touristLogin().flowOn(Dispatchers.IO).collect {
                    if (it.code == 200) {
                        UserUtils.refreshUser(it)
                        // The from extra is put into a string template, so a missing extra is sent
                        // as the text "null".
                        VolcanoUtils.login("tourist", "${intent.getStringExtra("from")}")
                        finish()
                    } else {
                        showDefaultToast(it.msg)
                    }
                }
            } catch (e: Exception) {
                // Network and decoding failures land here; the message is logged and also shown as
                // a toast.
                log("touristLogin onFail = ${e.message}")
                showDefaultToast(e.message)
            }
        }
    }
}
