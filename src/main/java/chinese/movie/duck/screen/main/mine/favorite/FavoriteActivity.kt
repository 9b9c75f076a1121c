package chinese.movie.duck.screen.main.mine.favorite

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

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteActivity::class.java))
        }
    }

    // Views by id: titleText (tq) switches edit mode, contentLayout (jj) is the edit bar with
    // select all (emptyLayout, jw) and delete (errorLayout, jx)
    override fun initView(savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener { _, _, position ->
            val favorite = adapter.getItem(position)
            if (adapter.editMode) {
                favorite.isCheck = !favorite.isCheck
                adapter.notifyItemChanged(position)
            } else {
                LinePlayActivity.start(this, favorite.vodId)
            }
        }
        mBinding.titleText.setOnClickListener {
            adapter.editMode = !adapter.editMode
            mBinding.titleText.setText(if (adapter.editMode) R.string.list_done else R.string.list_edit)
            mBinding.contentLayout.isVisible = adapter.editMode
        }
        mBinding.emptyLayout.setOnClickListener { adapter.setAllChecked(adapter.data.any { !it.isCheck }) }
        mBinding.errorLayout.setOnClickListener { mViewModel.deleteChecked(adapter) { it.isCheck } }
        mViewModel.showPages(this, mBinding.refreshLayout, mBinding.itemList, adapter)
    }
}
