package app.net.convert

/**
 * 请求实现类的基类
 */
open class BaseService
