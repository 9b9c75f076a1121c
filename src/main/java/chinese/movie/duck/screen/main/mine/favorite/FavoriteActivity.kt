package chinese.movie.duck.screen.main.mine.favorite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.RefreshListBinding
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
        mViewModel.showEditablePages(this, mBinding.refreshLayout, mBinding.itemList, adapter, mBinding.titleText,
            mBinding.contentLayout, mBinding.emptyLayout, mBinding.errorLayout) { it.vodId }
    }
}
