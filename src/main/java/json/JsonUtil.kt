package json

import com.blankj.utilcode.util.GsonUtils

// JSON text of a bean, as GsonUtils.fromJson reads it back
object JsonUtil {
    @JvmStatic
    fun toJSONString(obj: Any): String = GsonUtils.toJson(obj)
}
