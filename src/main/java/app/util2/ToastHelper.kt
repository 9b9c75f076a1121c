package app.util2

import com.blankj.utilcode.util.OooOO0_2
import com.blankj.utilcode.util.ToastUtils

import gimy.skits.download.reel.R

object ToastHelper {

    fun showToast(msg: String) {
        ToastUtils.OooOOO0()
            .OooOOo(R.drawable.cb)
            .OooOo00(14)
            .OooOOoo(OooOO0_2.OooO00o(R.color.af))
            .OooOo0o(msg)
    }
}
