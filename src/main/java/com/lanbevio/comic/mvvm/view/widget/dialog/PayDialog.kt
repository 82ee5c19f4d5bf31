/*
 * Payment-method picker that lists CheckoutCounter entries through CashierAdapter. Entries come
 * from set() or, failing that, from the stored order desk when init runs. The first entry counts
 * as chosen, and tapping a row moves the check mark and the choice. Pay hands the chosen type and
 * comic id to onClickListener, then dismisses.
 */
package com.lanbevio.comic.mvvm.view.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.databinding.DialogPayBinding
import com.lanbevio.comic.mvvm.model.bean.CheckoutCounter
import com.lanbevio.comic.mvvm.view.adapter.CashierAdapter
import com.melvitix.tools.base.BaseDialogFragment
import com.melvitix.tools.business.VolcanoUtils
import com.melvitix.tools.utils.ActivityUtils

/**
 * The adapter is built from the constructor's context in the init block, so set() works before the
 * dialog is shown. A dialog the system re-creates builds it from the application.
 */
class PayDialog(context: Context = ActivityUtils.application) : BaseDialogFragment<DialogPayBinding>() {

    private val adapter: CashierAdapter
    /**
     * Chosen entry, null until setListeners picks the first entry or the user taps a row.
     */
    private var checkoutCounter: CheckoutCounter? = null
    private var comicId: String? = null
    private var list: List<CheckoutCounter>? = null

    /**
     * Receives the chosen entry's type as text and the comic id when Pay is tapped.
     */
    var onClickListener:((String?, String?)-> Unit)? = null

    override val inflate: (LayoutInflater) -> DialogPayBinding
        get() = DialogPayBinding::inflate

    override fun init() {
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = adapter
        binding.rv.itemAnimator = null
        // Fills from the list given to set(), else from the stored order desk, if there is one.
        (list ?: Constant.getOrderDesk())?.let {
            adapter.set(it)
        }
    }

    fun set(list: List<CheckoutCounter>) {
        // Kept so init() can refill the adapter when the view is built after this call.
        this.list = list
        adapter.set(list)
    }

    /**
     * Returns this so it can be chained before show().
     */
    fun setComicId(comicId: String?): PayDialog {
        this.comicId = comicId
        return this
    }

    init {
        adapter = CashierAdapter(context)
    }

    override fun setListeners() {
        // When the adapter already holds entries, the first one is chosen until a row is tapped.
        if (adapter.data.isNotEmpty()) {
            checkoutCounter = adapter.data[0]
        }
        adapter.setOnItemClick { view, binding, data, position ->
            adapter.notifyCheckPosition(position)
            checkoutCounter = data
        }
        binding.tvPay.setOnClickListener {
            // With no entry chosen, the first argument is the text "null", because toString is
            // called on a nullable value.
            onClickListener?.invoke(
                checkoutCounter?.type.toString(),
                comicId
            )
            dismiss()
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun show(manager: FragmentManager) {
        VolcanoUtils.pageShow(mapOf("checkoutDeskShow" to "showSuccess"))
        // The show event is logged first. showNow then adds the fragment synchronously, so it is
        // attached when this returns.
        super.showNow(manager)
    }

    override fun onClick(v: View?) {}
}
