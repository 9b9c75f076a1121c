package chinese.movie.duck.screen.main.mine.favorite

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import app.databinding.RefreshListBinding
import chinese.movie.duck.screen.play.line.LinePlayActivity
import com.movie.base.base.BaseVMBActivity
import gimy.skits.download.reel.R

class FavoriteActivity : BaseVMBActivity<FavoriteViewModel, RefreshListBinding>(R.layout.am) {
    private val adapter by lazy { FavoriteAdapter() }
    private var editMode = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteActivity::class.java))
        }
    }

    // Views by id: titleText (tq) switches edit mode, contentLayout (jj) is the edit bar with
    // select all (emptyLayout, jw) and delete (errorLayout, jx)
    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener { _, _, position ->
            val favorite = adapter.getItem(position)
            if (editMode) {
                favorite.isCheck = !favorite.isCheck
                adapter.notifyItemChanged(position)
            } else {
                LinePlayActivity.start(this, favorite.vodId)
            }
        }
        mBinding.titleText.setOnClickListener {
            editMode = !editMode
            mBinding.titleText.setText(if (editMode) R.string.list_done else R.string.list_edit)
            mBinding.contentLayout.isVisible = editMode
            adapter.data.forEach { it.isCheck = false }
            adapter.notifyDataSetChanged()
        }
        mBinding.emptyLayout.setOnClickListener {
            val check = adapter.data.any { !it.isCheck }
            adapter.data.forEach { it.isCheck = check }
            adapter.notifyDataSetChanged()
        }
        mBinding.errorLayout.setOnClickListener { mViewModel.deleteChecked(adapter) { it.isCheck } }
        mViewModel.showPages(this, mBinding.refreshLayout, mBinding.itemList, adapter)
    }
}
