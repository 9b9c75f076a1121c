package chinese.movie.duck.screen.main.mine.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.ProfileBinding2
import app.ui.history.WatchHistoryAdapter
import com.movie.base.base.BaseVMBActivity
import gimy.skits.download.reel.R

class RecordActivity : BaseVMBActivity<RecordViewModel, ProfileBinding2>(R.layout.`as`) {
    private val adapter by lazy { WatchHistoryAdapter() }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecordActivity::class.java))
        }
    }

    // Views by id: nameText (tq) switches edit mode, infoRow (jj) is the edit bar with
    // select all (avatarLayout, jw) and delete (footerLayout, jx)
    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.showEditablePages(this, mBinding.refreshLayout, mBinding.itemList, adapter, mBinding.nameText,
            mBinding.infoRow, mBinding.avatarLayout, mBinding.footerLayout) { it.vodId }
    }
}
