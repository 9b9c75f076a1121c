package chinese.movie.duck.screen.main.mine.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.ListPageLayoutBinding
import app.ui.history.WatchHistoryAdapter
import com.movie.base.base.BaseVMBActivity
import gimy.skits.download.reel.R

class RecordActivity : BaseVMBActivity<RecordViewModel, ListPageLayoutBinding>(R.layout.`as`) {
    private val adapter by lazy { WatchHistoryAdapter() }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecordActivity::class.java))
        }
    }

    // Views by id: editToggle (tq) switches edit mode, editBar (jj) is the edit bar with
    // select all (selectAllLayout, jw) and delete (deleteLayout, jx)
    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.showEditablePages(this, mBinding.refreshLayout, mBinding.itemList, adapter, mBinding.editToggle,
            mBinding.editBar, mBinding.selectAllLayout, mBinding.deleteLayout) { it.vodId }
    }
}
