package chinese.movie.duck.screen.main.mine.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import app.databinding.ProfileBinding2
import app.ui.history.WatchHistoryAdapter
import chinese.movie.duck.screen.play.line.LinePlayActivity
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
        adapter.setOnItemClickListener { _, _, position ->
            val record = adapter.getItem(position)
            if (adapter.editMode) {
                record.isCheck = !record.isCheck
                adapter.notifyItemChanged(position)
            } else {
                LinePlayActivity.start(this, record.vodId)
            }
        }
        mBinding.nameText.setOnClickListener {
            adapter.editMode = !adapter.editMode
            mBinding.nameText.setText(if (adapter.editMode) R.string.list_done else R.string.list_edit)
            mBinding.infoRow.isVisible = adapter.editMode
        }
        mBinding.avatarLayout.setOnClickListener { adapter.setAllChecked(adapter.data.any { !it.isCheck }) }
        mBinding.footerLayout.setOnClickListener { mViewModel.deleteChecked(adapter) { it.isCheck } }
        mViewModel.showPages(this, mBinding.refreshLayout, mBinding.itemList, adapter)
    }
}
